package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderFragment;

/**
 * Implemented by the component returned from ShuttleGenericBase.component(), which casts to this
 * type and calls inject once per fragment instance.
 */
public interface ShuttleDialogInjector {
  void inject(ShuttleFinderFragment shuttleFinderFragment);
}
