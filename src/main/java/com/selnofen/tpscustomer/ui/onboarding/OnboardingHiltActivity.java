/*
 * Connects the onboarding activity to Hilt so its fields are injected from an onboarding activity
 * component. The constructor adds a context-available listener whose callback performs a single
 * injection. The component comes from a component manager that is built on first request and
 * cached. After super.onCreate the retained saved-state holder is looked up, and onDestroy clears
 * it when present.
 */
package com.selnofen.tpscustomer.ui.onboarding;

import app.onboarding.OnboardingActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class OnboardingHiltActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile so the manager created under componentLock is visible, fully initialised, to any
   * thread.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  private SavedStateHandleHolder retainedComponentHandle;

  /**
   * Package-private, so subclasses must live in this package; the listener is added before the
   * context-available event can fire.
   */
  OnboardingHiltActivity() { super(); registerInjectionListener();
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
    // Skipped unless the application is a Hilt component manager, leaving the holder null.
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedComponentHandle = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder receives the default creation extras so ViewModels can be built from it.
      if (retainedComponentHandle.isInvalid()) {
        retainedComponentHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory remains the delegate that Hilt's activity factory falls back on.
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
    // Guards the case where initRetainedComponent never set the holder.
    if (this.retainedComponentHandle != null) {
      this.retainedComponentHandle.clear();
    }
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  public final ActivityComponentManager getComponentManager() {
    // Avoids locking once the manager exists; the inner check keeps racing threads from making
    // two.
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
   * Invoked once per instance, under the lock in getComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  protected void injectActivity() {
    // The flag flips before injection, so repeat callbacks are ignored and a failed injection
    // stays marked done.
    if (!injected) {
      injected = true;
      ((OnboardingActivityComponent) generatedComponent()).injectOnboardingActivity((OnboardingActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
