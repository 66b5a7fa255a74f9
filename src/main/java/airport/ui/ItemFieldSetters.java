/*
 * One static setter that assigns an AnalyticsLogger to an ItemComponent's loader field.
 */
package airport.ui;

import app.analytics.AnalyticsLogger;

public abstract class ItemFieldSetters {
    public static void setLoader(ItemComponent injectedInstance, AnalyticsLogger loader) {
        injectedInstance.loader = loader;
    }
}
