/*
 * Static helper that writes the given AppExecutors straight into a ShuttleFacilityListFragment's
 * appExecutors field, replacing any previous value.
 */
package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFacilityListFragment;
import app.executors.AppExecutors;

public abstract class FragmentFieldInjector {
  public static void setDelegate(ShuttleFacilityListFragment shuttleFacilityListFragment,
      AppExecutors appExecutors) {
    shuttleFacilityListFragment.appExecutors = appExecutors;
  }
}
