/*
 * Static setters writing an AnalyticsLogger, an AppExecutors and a PreferenceStorage into the
 * loader, store and meta fields of an AaaInvalidMessage, unchecked, null included.
 */
package airport.ui;

import app.analytics.AnalyticsLogger;
import app.executors.AppExecutors;
import app.session.PreferenceStorage;

public abstract class ModelFieldSetters {
    public static void setLoader(AaaInvalidMessage injectedInstance, AnalyticsLogger loader) {
        injectedInstance.loader = loader;
    }

    public static void setStore(AaaInvalidMessage injectedInstance, AppExecutors store) {
        injectedInstance.store = store;
    }

    public static void setMeta(AaaInvalidMessage injectedInstance, PreferenceStorage meta) {
        injectedInstance.meta = meta;
    }
}
