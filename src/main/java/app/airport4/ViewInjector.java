package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ValetDialogFragment;

/**
 * Implemented by the component of ShuttleFinderBaseView.
 */
public interface ViewInjector {
  void injectView(ValetDialogFragment valetDialogFragment);
}
