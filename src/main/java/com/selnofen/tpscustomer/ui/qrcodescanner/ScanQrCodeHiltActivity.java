/*
 * Adds Hilt field injection to the QR-code scanning activity. A listener registered in the
 * constructor injects the activity through its component when the context becomes available, and a
 * flag stops repeats. The component manager behind it is created once, lazily, under a lock.
 * onCreate fetches the retained saved-state holder after the superclass runs; onDestroy clears it
 * if one was fetched.
 */
package com.selnofen.tpscustomer.ui.qrcodescanner;

import qrscanner.ScanQrCodeActivityComponent;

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

public abstract class ScanQrCodeHiltActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile, letting other threads see the manager only after its construction under
   * componentLock finishes.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  private SavedStateHandleHolder retainedComponentHandle;

  /**
   * Package-private, restricting subclasses to this package; registration here precedes the
   * context-available event.
   */
  ScanQrCodeHiltActivity() { super(); registerInjectionListener();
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
    // For an application that is not a Hilt component manager the holder is never set.
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedComponentHandle = getComponentManager().getSavedStateHandleHolder();
      // The holder is seeded with the default creation extras when it reports itself invalid.
      if (retainedComponentHandle.isInvalid()) {
        retainedComponentHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the superclass factory as its fallback.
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
    // Null if initRetainedComponent skipped the lookup.
    if (this.retainedComponentHandle != null) {
      this.retainedComponentHandle.clear();
    }
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: cheap unlocked read, then a locked recheck so only one manager is
    // created.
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
   * Overridable, and called once per instance inside the synchronized block.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  protected void injectActivity() {
    // Flagging before the call means later callbacks skip injection, and a throwing injection is
    // not attempted again.
    if (!injected) {
      injected = true;
      ((ScanQrCodeActivityComponent) generatedComponent()).injectScanQrCodeActivity((ScanQrCodeActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
