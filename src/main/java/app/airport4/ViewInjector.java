/*
 * Hilt entry point in the fragment component; ShuttleFinderBaseView casts its component to this to
 * inject a ValetDialogFragment.
 */
package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ValetDialogFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ViewInjector {
  void injectView(ValetDialogFragment valetDialogFragment);
}
