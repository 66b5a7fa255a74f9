package com.selnofen.tpscustomer.ui.account;

import app.di.FeaturesActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import x7.b_2;
import x7.d_2;

/**
 * Base activity that injects its dependencies as soon as a Context is available, before onCreate
 * runs.
 */
public abstract class HiltAccountActivity extends D5.a_2 implements b_2 {
  private volatile v7.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private v7.g_2 activityComponentManager;

  HiltAccountActivity() {
    super();
    // Registered in the constructor so injection happens before any onCreate code reads injected
    // fields.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  protected v7.a_2 createComponentManager() {
    return new v7.a_2(this);
  }

  @Override
  public final Object s() {
    return getComponentManager().s();
  }

  /**
   * Double-checked locking; the volatile field makes the manager created under the lock visible to
   * other threads.
   */
  public final v7.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set first so a second context callback cannot inject again.
      injected = true;
      ((FeaturesActivityInjector) s())
          .injectFeaturesActivity((FeaturesActivity) d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return u7.a_2.a(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only set when injectIfNeeded found a generated application component; otherwise there is
    // nothing to release.
    if (activityComponentManager != null) {
      activityComponentManager.a();
    }
  }

  private void injectIfNeeded() {
    // Hands the creation extras to the holder only when the application provides a generated component.
    if (getApplication() instanceof b_2
        && (activityComponentManager = getComponentManager().b()).b()) {
      activityComponentManager.c(getDefaultViewModelCreationExtras());
    }
  }
}
