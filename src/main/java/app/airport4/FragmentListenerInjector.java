/*
 * Hilt entry point in the fragment component; ShuttleSecondaryBase uses it to inject a
 * ShuttleFinderFragment2 on its first attach.
 */
package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderFragment2;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentListenerInjector {
  void injectListener(ShuttleFinderFragment2 shuttleFinderFragment2);
}
