package di;

import android.content.Context;

import app.analytics.AnalyticsLogger;

import y7.e_2;
import y7.f_2;

public abstract class DatabaseProvider implements f_2 {
    public static AnalyticsLogger provideDatabase(AppComponent appComponent, Context context) {
        return (AnalyticsLogger) e_2.d(appComponent.provideDatabase(context));
    }
}
