/*
 * Hilt entry point, installed in the fragment component, that injects a FacilityDialogFragment.
 */
package airport.ui;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface SettingsInjector {

    public void injectSettings(FacilityDialogFragment options);
}
