package app.di;

import com.selnofen.tpscustomer.ui.account.ChangeUsernameFragment;

/**
 * Used by the component to fill a ChangeUsernameFragment's fields.
 */
public interface DetailScreenInjector {

    void injectDetailScreen(ChangeUsernameFragment injectee);
}
