package app.di;

import com.selnofen.tpscustomer.ui.account.ChangeEmailFragment;

/**
 * Used by the component to fill a ChangeEmailFragment's fields.
 */
public interface ProfileScreenInjector {

    void injectProfileScreen(ChangeEmailFragment injectee);
}
