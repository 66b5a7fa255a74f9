package com.selnofen.tpscustomer.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.DetailScreenInjector;

import v7.f_2;

import x7.b_2;
import x7.c_2;
import x7.d_2;

/**
 * Base class for the username fragment: supplies the injection component, a wrapped Context and a
 * Hilt-aware ViewModel factory.
 */
public abstract class HiltAccountFragmentB extends Fragment implements b_2 {
  private ContextWrapper componentContext;

  private boolean disableGetContext;

  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltAccountFragmentB() {}

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  @Override
  public final Object s() {
    return getComponentManager().s();
  }

  /**
   * Double-checked locking; the volatile field makes the manager created under the lock visible to
   * other threads.
   */
  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      // Read once along with the wrapper, since both are only built while componentContext is
      // null.
      disableGetContext = r7.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach the fragment has no Context, so null is returned rather than building a
    // wrapper around nothing.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return u7.a_2.b(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @SuppressWarnings("unchecked")
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting so the two onAttach overloads cannot inject twice.
      injected = true;
      ((DetailScreenInjector) s())
          .injectDetailScreen((ChangeUsernameFragment) d_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment already wrapped for one activity must not be attached to another.
    ContextWrapper wrapper = componentContext;
    c_2.c(
        wrapper == null || f_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with the wrapped context makes views inflated by this fragment see the
    // component.
    return inflater.cloneInContext(
        f_2.c(inflater, this));
  }
}
