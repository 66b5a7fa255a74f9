/*
 * Hilt entry point in the fragment component; ShuttleActivityBase casts its component to this to
 * inject a ShuttleFacilityListFragment.
 */
package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFacilityListFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {
  void injectFragment(ShuttleFacilityListFragment shuttleFacilityListFragment);
}
