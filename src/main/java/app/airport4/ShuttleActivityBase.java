/*
 * Hooks a BaseDialogFragment into Hilt's fragment component so that a ShuttleFacilityListFragment
 * subclass is injected when it is attached. Each onAttach overload wraps the host context once.
 * injectIfNeeded then takes the component from the lazily built FragmentComponentManager, casts it
 * to FragmentInjector and injects this instance at most once. getContext and the layout inflater
 * hand out the wrapped context.
 */
package app.airport4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseDialogFragment;
import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFacilityListFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ShuttleActivityBase extends BaseDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once under componentLock; volatile lets the unlocked null check in componentManager
   * see a fully built manager.
   */
  private volatile FragmentComponentManager componentManagerField;

  private final Object componentLock = new Object();
  /**
   * Set before injecting, so any later onAttach skips injection, even if the first attempt threw.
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
    // After detach, the old wrapper is returned only if the flag was read as true.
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
      // Double-checked: the inner check stops two racing callers from each creating a manager.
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
      // Both casts assume this instance is a ShuttleFacilityListFragment whose component
      // implements FragmentInjector; a mismatch throws ClassCastException.
      FragmentInjector aInjector = (FragmentInjector) generatedComponent();
      ShuttleFacilityListFragment frag = (ShuttleFacilityListFragment) UnsafeCasts.unsafeCast(this);
      aInjector.injectFragment(frag);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Reattaching to a different activity fails checkState, because initContext keeps the wrapper
    // from the first attach.
    final boolean contextOrig = componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity;
    Preconditions.checkState(
        contextOrig,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
