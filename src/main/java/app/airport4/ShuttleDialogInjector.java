/*
 * Hilt entry point in the fragment component that ShuttleGenericBase uses to inject a
 * ShuttleFinderFragment once on attach.
 */
package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ShuttleDialogInjector {
  void inject(ShuttleFinderFragment shuttleFinderFragment);
}
