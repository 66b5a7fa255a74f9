/*
 * Hooks the home screen activity into Hilt so its fields are filled from a Hilt activity
 * component. The constructor registers a listener, and that listener injects fields once the
 * activity's context becomes available during creation. One lazily created component manager
 * serves both injection and generatedComponent(). After super.onCreate, the saved-state holder
 * behind retained ViewModels is fetched, and onDestroy clears it.
 */
package com.selnofen.tpscustomer.ui.home;

import app.airport.HomeScreenActivityComponent;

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

public abstract class HomeScreenHiltActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile so a thread that reads a non-null value also sees the manager fully built under
   * componentLock.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  private SavedStateHandleHolder retainedComponentHandle;

  /**
   * Package-private, so only classes in this package can extend it; the listener has to be added
   * here, before creation fires the context-available event.
   */
  HomeScreenHiltActivity() { super(); registerInjectionListener(); }
  private void registerInjectionListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }
  private void initRetainedComponent() {
    // With any other application class the holder stays null, which is why onDestroy checks it.
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedComponentHandle = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default creation extras before ViewModels use
      // it.
      if (retainedComponentHandle.isInvalid()) {
        retainedComponentHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory is handed over as the fallback, so ViewModels requested through the
    // default factory are resolved by Hilt first.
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
    // Double-checked locking: the unlocked read skips the lock after the first call, and the
    // second check stops two threads from each building a manager.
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
   * Called at most once per instance, from getComponentManager while holding the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  protected void injectActivity() {
    // The flag is set before the inject call, so a repeated callback does nothing and a failed
    // injection is not retried.
    if (!injected) {
      injected = true;
      ((HomeScreenActivityComponent) generatedComponent()).injectHomeScreenActivity((HomeScreenActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
