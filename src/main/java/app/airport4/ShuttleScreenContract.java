package app.airport4;

import androidx.lifecycle.E_2;

import app.binding.FormModel;

/**
 * Form model that also exposes a lifecycle owner and a ready callback.
 */
public interface ShuttleScreenContract extends FormModel {
  E_2 getLifecycleOwner();

  void onScreenReady();
}
