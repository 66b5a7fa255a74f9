package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFacilityListFragment;

/**
 * Implemented by the component of ShuttleActivityBase, which casts to this type during attach.
 */
public interface FragmentInjector {
  void injectFragment(ShuttleFacilityListFragment shuttleFacilityListFragment);
}
