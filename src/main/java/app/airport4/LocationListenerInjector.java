/*
 * Single-method callback that is handed an Android Location; ShuttleFinderStateInjector extends
 * it.
 */
package app.airport4;

import android.location.Location;

public interface LocationListenerInjector {
  void onLocation(Location location);
}
