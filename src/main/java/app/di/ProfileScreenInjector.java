package app.di;

import com.selnofen.tpscustomer.ui.account.ChangeEmailFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Used by the component to fill a ChangeEmailFragment's fields.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfileScreenInjector {

    void injectProfileScreen(ChangeEmailFragment injectee);
}
