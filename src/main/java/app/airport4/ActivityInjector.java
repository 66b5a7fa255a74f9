package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.NotifyValetDialogFragment;

/**
 * Implemented by the component of ShuttleFragmentBase.
 */
public interface ActivityInjector {
  void injectActivity(NotifyValetDialogFragment notifyValetDialogFragment);
}
