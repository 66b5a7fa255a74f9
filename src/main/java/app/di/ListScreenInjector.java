package app.di;

import com.selnofen.tpscustomer.ui.account.AccountListFragment;

/**
 * Used by the component to fill an AccountListFragment's fields.
 */
public interface ListScreenInjector {

    void injectListScreen(AccountListFragment injectee);
}
