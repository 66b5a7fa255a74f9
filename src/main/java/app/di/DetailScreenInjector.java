package app.di;

import com.selnofen.tpscustomer.ui.account.ChangeUsernameFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Used by the component to fill a ChangeUsernameFragment's fields.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface DetailScreenInjector {

    void injectDetailScreen(ChangeUsernameFragment injectee);
}
