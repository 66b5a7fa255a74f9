/*
 * Static helpers that each write one passed object directly into a field of a
 * ShuttleFinderFragment, overwriting whatever was there before.
 */
package app.airport4;

import app.analytics.AnalyticsLogger;
import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderFragment;
import app.executors.AppExecutors;
import app.session.PreferenceStorage;

public abstract class ShuttleDialogFieldInjectors {
  public static void setPresenter(ShuttleFinderFragment shuttleFinderFragment,
      AnalyticsLogger analyticsLogger) {
    shuttleFinderFragment.analyticsHelper = analyticsLogger;
  }

  /**
   * Sets appExecutors only; the setters share no state, so they can be called in any order.
   */
  public static void setRouter(ShuttleFinderFragment shuttleFinderFragment, AppExecutors appExecutors) {
    shuttleFinderFragment.appExecutors = appExecutors;
  }

  public static void setTracker(ShuttleFinderFragment shuttleFinderFragment,
      PreferenceStorage preferenceStorage) {
    shuttleFinderFragment.viewModelFactory = preferenceStorage;
  }
}
