package app.di;

import com.selnofen.tpscustomer.ui.account.SettingsFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Used by the component to fill a SettingsFragment's fields.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface SettingsScreenInjector {

    void injectSettingsScreen(SettingsFragment injectee);
}
