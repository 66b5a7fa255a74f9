/*
 * Injects Hilt dependencies into FeaturesActivity through FeaturesActivityInjector. The
 * constructor registers a context-available listener, and that listener runs the one-time
 * injection through a component manager that is created lazily under double-checked locking.
 * onCreate then gives the default view-model creation extras to the SavedStateHandleHolder when
 * that holder is invalid, and onDestroy clears the holder.
 */
package com.selnofen.tpscustomer.ui.account;

import app.di.FeaturesActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAccountActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Declared volatile so that the double-checked locking in getComponentManager publishes a fully
   * built manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Set only inside injectIfNeeded; it stays null when the application check fails, which
   * onDestroy allows for.
   */
  private SavedStateHandleHolder activityComponentManager;

  HiltAccountActivity() {
    super();
    // Registered in the constructor so that injection happens when the context first becomes
    // available, before any code in a subclass's onCreate uses the injected fields.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // The second check inside the lock stops two threads that both saw null from each creating a
    // manager.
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
    // The flag makes any repeated callback a no-op. The casts require this object to be a
    // FeaturesActivity and the component to be a FeaturesActivityInjector; otherwise the cast
    // throws.
    if (!injected) {
      injected = true;
      ((FeaturesActivityInjector) generatedComponent())
          .injectFeaturesActivity((FeaturesActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models are created through Hilt.
    return DefaultViewModelFactories.getActivityFactory(this,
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
    // The field is null when injectIfNeeded skipped the assignment.
    if (activityComponentManager != null) {
      activityComponentManager.clear();
    }
  }

  /**
   * The condition both stores the holder in the field and tests it, so the assignment only happens
   * when the application check passes.
   */
  private void injectIfNeeded() {
    // Hands the creation extras to the holder only when the application provides a generated component.
    if (getApplication() instanceof GeneratedComponentManager
        && (activityComponentManager = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
      activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }
}
