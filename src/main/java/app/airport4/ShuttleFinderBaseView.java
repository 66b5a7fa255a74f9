/*
 * Ties a BaseDialogFragment to Hilt's fragment component so that a ValetDialogFragment subclass is
 * injected as it attaches. Whichever onAttach overload runs first wraps the host context once.
 * injectIfNeeded then obtains the component through the lazily built FragmentComponentManager,
 * casts it to ViewInjector and injects this instance a single time. getContext and the layout
 * inflater return the wrapped context.
 */
package app.airport4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseDialogFragment;
import com.selnofen.tpscustomer.ui.shuttlefinder.ValetDialogFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ShuttleFinderBaseView extends BaseDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Assigned once inside componentLock; volatile lets readers outside the lock see a completely
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManagerField;

  private final Object componentLock = new Object();
  /**
   * Set ahead of the injector call, so repeated attaches, or a retry after an exception, never
   * inject twice.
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
    // Before attach, super.getContext() is null and the flag defaults to false, so the method
    // returns null. After detach, the earlier wrapper is returned only when the flag was read as
    // true.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Returns the component manager associated with this fragment. */
  public final FragmentComponentManager componentManager() {
    if (componentManagerField == null) {
      // Double-checked: the second null test inside the lock keeps two racing callers from
      // building separate managers.
      synchronized (componentLock) {
        if (componentManagerField == null) {
          componentManagerField = createComponentManager();
        }
      }
    }
    return componentManagerField;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      // Relies on this instance being a ValetDialogFragment whose component implements
      // ViewInjector; a mismatch throws ClassCastException.
      ViewInjector aInjector = (ViewInjector) generatedComponent();
      ValetDialogFragment frag = (ValetDialogFragment) UnsafeCasts.unsafeCast(this);
      aInjector.injectView(frag);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Reattaching to another activity fails checkState, since initContext never replaces the
    // wrapper made on first attach.
    final boolean contextOrig = componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity;
    Preconditions.checkState(
        contextOrig,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
