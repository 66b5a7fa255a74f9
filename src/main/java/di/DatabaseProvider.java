/*
 * Passes context to AppComponent.provideDatabase and returns an AnalyticsLogger, throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import android.content.Context;

import app.analytics.AnalyticsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DatabaseProvider implements Factory {
    public static AnalyticsLogger provideDatabase(AppComponent appComponent, Context context) {
        return (AnalyticsLogger) Preconditions.checkNotNullFromProvides(appComponent.provideDatabase(context));
    }
}
