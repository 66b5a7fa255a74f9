package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderFragment2;

/**
 * Implemented by the component of ShuttleSecondaryBase.
 */
public interface FragmentListenerInjector {
  void injectListener(ShuttleFinderFragment2 shuttleFinderFragment2);
}
