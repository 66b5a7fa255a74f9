/*
 * Static setters that write an AnalyticsLogger into an ActivityComponent's retainer field and an
 * AppExecutors into its store field, as given, null included.
 */
package airport.ui;

import app.analytics.AnalyticsLogger;
import app.executors.AppExecutors;

public abstract class ActivityFieldSetters {
    public static void setRetainer(ActivityComponent injectedInstance, AnalyticsLogger retainer) {
        injectedInstance.retainer = retainer;
    }

    public static void setStore(ActivityComponent injectedInstance, AppExecutors store) {
        injectedInstance.store = store;
    }
}
