/*
 * Wires the login activity into Hilt dependency injection on top of BaseActivity. A
 * context-available listener added in the constructor triggers a single injection through the
 * login component. That component comes from a component manager built once on demand and cached.
 * onCreate obtains the saved-state holder for retained ViewModels after the superclass runs, and
 * onDestroy clears it if it was obtained.
 */
package com.selnofen.tpscustomer.ui.login;

import auth.LoginActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class LoginHiltActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile, so the manager published inside the synchronized block is seen fully built by other
   * threads.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  private SavedStateHandleHolder retainedComponentHandle;

  /**
   * Package-private: only subclasses in this package are possible, and registering here means the
   * listener exists before the context becomes available.
   */
  LoginHiltActivity() { super(); registerInjectionListener();
   }
  private void registerInjectionListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }
  private void initRetainedComponent() {
    // The holder is fetched only for an application that is itself a Hilt component manager;
    // otherwise it remains null.
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedComponentHandle = getComponentManager().getSavedStateHandleHolder();
      // When invalid, the holder is seeded with the default creation extras so it can back
      // ViewModel creation.
      if (retainedComponentHandle.isInvalid()) {
        retainedComponentHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
  protected void injectActivity() {
    if (!injected) {
      // Marked first, so a second context-available call skips injection and an exception from the
      // inject call leaves the flag set.
      injected = true;
      ((LoginActivityComponent) generatedComponent()).injectLoginActivity((LoginActivity) UnsafeCasts.unsafeCast(this));
    }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Keeps the superclass factory as the delegate behind Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this,  super.getDefaultViewModelProviderFactory());
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initRetainedComponent();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initRetainedComponent found a non-Hilt application.
    if (this.retainedComponentHandle != null) {
      this.retainedComponentHandle.clear();
    }
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  public final ActivityComponentManager getComponentManager() {
    // The unlocked read keeps later calls lock-free; the locked recheck means racing threads
    // create just one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook, reached once per instance under componentLock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
