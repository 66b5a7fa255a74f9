package di;

import app.executors.AppExecutors;

import y7.e_2;
import y7.f_2;

public abstract class AnalyticsProvider implements f_2 {
    public static AppExecutors provideAnalytics(AppComponent appComponent) {
        return (AppExecutors) e_2.d(appComponent.provideAnalytics());
    }
}
