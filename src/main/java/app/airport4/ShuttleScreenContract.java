/*
 * Form model contract exposing a LiveData selection flag and a screen-ready callback.
 */
package app.airport4;

import androidx.lifecycle.LiveData;

import app.binding.FormModel;

public interface ShuttleScreenContract extends FormModel {
  LiveData<Boolean> getIsSelected();

  void onScreenReady();
}
