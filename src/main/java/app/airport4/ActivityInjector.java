/*
 * Hilt entry point in the fragment component that supplies dependencies to a
 * NotifyValetDialogFragment; ShuttleFragmentBase casts its component to it on attach.
 */
package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.NotifyValetDialogFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ActivityInjector {
  void injectActivity(NotifyValetDialogFragment notifyValetDialogFragment);
}
