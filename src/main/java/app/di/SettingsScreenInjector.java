package app.di;

import com.selnofen.tpscustomer.ui.account.SettingsFragment;

/**
 * Used by the component to fill a SettingsFragment's fields.
 */
public interface SettingsScreenInjector {

    void injectSettingsScreen(SettingsFragment injectee);
}
