/*
 * Static setters assigning an AnalyticsLogger and an AppExecutors to a ProfileComponent's loader
 * and store fields, as given, null included.
 */
package airport.ui;

import app.analytics.AnalyticsLogger;
import app.executors.AppExecutors;

public abstract class ProfileFieldSetters {
    public static void setLoader(ProfileComponent injectedInstance, AnalyticsLogger loader) {
        injectedInstance.loader = loader;
    }

    public static void setStore(ProfileComponent injectedInstance, AppExecutors store) {
        injectedInstance.store = store;
    }
}
