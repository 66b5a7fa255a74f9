/*
 * A Hilt entry point on the activity component, through which code obtains an injector for
 * LoginActivity by hand.
 */
package auth;

import com.selnofen.tpscustomer.ui.login.LoginActivity;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Implemented by the activity component that LoginHiltActivity casts to; fills a LoginActivity's fields.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface LoginActivityComponent {
  /**
   * Fills LoginActivity's injected fields; call it before those fields are read.
   */
  void injectLoginActivity(LoginActivity loginActivity);
}
