package app.di;

import com.selnofen.tpscustomer.ui.account.AccountListFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Used by the component to fill an AccountListFragment's fields.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ListScreenInjector {

    void injectListScreen(AccountListFragment injectee);
}
