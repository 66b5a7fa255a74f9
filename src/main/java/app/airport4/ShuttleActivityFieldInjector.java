/*
 * Static helper that stores the given AnalyticsLogger in a ShuttleFinderFragment2's
 * analyticsHelper field, overwriting any prior value.
 */
package app.airport4;

import app.analytics.AnalyticsLogger;
import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderFragment2;

public abstract class ShuttleActivityFieldInjector {
  public static void setPresenter(ShuttleFinderFragment2 shuttleFinderFragment2,
      AnalyticsLogger analyticsLogger) {
    shuttleFinderFragment2.analyticsHelper = analyticsLogger;
  }
}
