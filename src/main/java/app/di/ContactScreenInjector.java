package app.di;

import com.selnofen.tpscustomer.ui.account.AccountFragment;

/**
 * Used by the component to fill an AccountFragment's fields.
 */
public interface ContactScreenInjector {

    void injectContactScreen(AccountFragment injectee);
}
