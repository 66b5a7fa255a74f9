/*
 * Contract with one method that is handed a ShuttleFinderActivity to inject.
 */
package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderActivity;

public interface ShuttleFinderActivityInjector {
  void injectActivity(ShuttleFinderActivity shuttleFinderActivity);
}
