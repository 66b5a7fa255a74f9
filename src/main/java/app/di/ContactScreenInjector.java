package app.di;

import com.selnofen.tpscustomer.ui.account.AccountFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Used by the component to fill an AccountFragment's fields.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ContactScreenInjector {

    void injectContactScreen(AccountFragment injectee);
}
