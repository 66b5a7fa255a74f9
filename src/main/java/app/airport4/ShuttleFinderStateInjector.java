/*
 * Location callback that also takes one map Marker, or a SparseArray of Markers keyed by int.
 */
package app.airport4;

import android.util.SparseArray;

import com.google.android.gms.maps.model.Marker;

public interface ShuttleFinderStateInjector extends LocationListenerInjector {
  void injectAdapter(Marker marker);

  void restoreState(SparseArray<Marker> sparseArray);
}
