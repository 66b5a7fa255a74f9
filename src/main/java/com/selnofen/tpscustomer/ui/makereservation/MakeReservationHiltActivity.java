/*
 * Gives the make-reservation activity Hilt field injection on top of BaseActivity. A listener
 * registered at construction calls injectActivity when the context becomes available, and a flag
 * limits injection to one attempt. The component comes from a manager that is created lazily under
 * a lock and then reused. The retained saved-state holder is fetched after super.onCreate and
 * cleared in onDestroy.
 */
package com.selnofen.tpscustomer.ui.makereservation;

import app.booking.MakeReservationActivityComponent;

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

public abstract class MakeReservationHiltActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile pairs with componentLock so the lazily built manager is published completely to other
   * threads.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  private SavedStateHandleHolder retainedComponentHandle;

  /**
   * Package-private, which limits subclasses to this package; the listener must exist before
   * creation signals that the context is available.
   */
  MakeReservationHiltActivity() { super(); registerInjectionListener();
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
    // Applications that are not Hilt component managers leave the holder null, and onDestroy
    // tolerates that.
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedComponentHandle = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder is filled with the activity's default ViewModel creation extras.
      if (retainedComponentHandle.isInvalid()) {
        retainedComponentHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
  protected void injectActivity() {
    // Setting the flag before injecting makes later callbacks no-ops, even if this injection
    // throws.
    if (!injected) {
      injected = true;
      ((MakeReservationActivityComponent) generatedComponent()).injectMakeReservationActivity((MakeReservationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The super factory stays as the fallback behind the Hilt activity factory.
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
    if (this.retainedComponentHandle != null) {
      this.retainedComponentHandle.clear();
    }
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  public final ActivityComponentManager getComponentManager() {
    // First check without the lock for speed; the second, under the lock, prevents two managers
    // when threads race.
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
   * Runs at most once per instance, inside getComponentManager's synchronized block.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
