/*
 * Links a BaseFragment to Hilt's fragment component so that a ShuttleFinderFragment subclass gets
 * its dependencies when attached. Each onAttach overload wraps the host context once.
 * injectIfNeeded then asks the lazily created FragmentComponentManager for the component, casts it
 * to ShuttleDialogInjector and injects this instance only once. getContext and the layout inflater
 * supply the wrapped context instead of the bare host context.
 */
package app.airport4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderFragment;
import base.BaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ShuttleGenericBase<T> extends BaseFragment<T>
    implements GeneratedComponentManagerHolder {
  /**
   * Built once under componentLock; volatile lets the lock-free check in componentManager observe
   * a fully initialized manager.
   */
  private volatile FragmentComponentManager componentManagerField;

  private final Object componentLock = new Object();
  /**
   * Set true before the injector is called, so later onAttach calls skip injection, even if the
   * first one threw.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, super.getContext() is null and the flag is still false, so null is returned.
    // After detach, the retained wrapper comes back only when the flag was read as true.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return componentContext;
  }

  /** Wraps the default view model factory for this fragment. */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clone the inflater with a context wrapped for this fragment.
    final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Returns the component manager associated with this fragment. */
  public final FragmentComponentManager componentManager() {
    if (componentManagerField == null) {
      // Double-checked: the inner null test prevents two threads that both saw null from each
      // creating a manager.
      synchronized (componentLock) {
        if (componentManagerField == null) {
          componentManagerField = createComponentManager();
        }
      }
    }
    return componentManagerField;
  }

  /** Creates the component manager. This can be overridden to return a different manager. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      // Assumes this object is a ShuttleFinderFragment and its component implements
      // ShuttleDialogInjector; a wrong type throws ClassCastException.
      ShuttleDialogInjector aInjector = (ShuttleDialogInjector) generatedComponent();
      ShuttleFinderFragment frag = (ShuttleFinderFragment) UnsafeCasts.unsafeCast(this);
      aInjector.inject(frag);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Attaching to a second, different activity fails checkState, because the first attach's
    // wrapper is kept by initContext.
    final boolean contextOrig = componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity;
    Preconditions.checkState(
        contextOrig,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
