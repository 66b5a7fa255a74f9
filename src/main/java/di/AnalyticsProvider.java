/*
 * Returns AppComponent.provideAnalytics() as an AppExecutors, with checkNotNullFromProvides
 * throwing NullPointerException on null.
 */
package di;

import app.executors.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AnalyticsProvider implements Factory {
    public static AppExecutors provideAnalytics(AppComponent appComponent) {
        return (AppExecutors) Preconditions.checkNotNullFromProvides(appComponent.provideAnalytics());
    }
}
