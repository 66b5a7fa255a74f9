/*
 * Plugs a PanelFragment into Hilt's fragment component so that a NotifyValetDialogFragment
 * subclass is injected on attach. Either onAttach overload wraps the host context once.
 * injectIfNeeded then reads the component from the lazily created FragmentComponentManager, casts
 * it to ActivityInjector and injects this instance at most once. getContext and the cloned
 * inflater hand out the wrapped context, and view models come from Hilt's fragment factory.
 */
package app.airport4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.selnofen.tpscustomer.ui.shuttlefinder.NotifyValetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import panel.PanelFragment;
import panel.PanelViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ShuttleFragmentBase<T extends PanelViewModel> extends PanelFragment<T>
    implements GeneratedComponentManagerHolder {
  /**
   * Created once while holding componentLock; volatile ensures the lock-free null check in
   * componentManager sees a complete manager.
   */
  private volatile FragmentComponentManager componentManagerField;

  private final Object componentLock = new Object();
  /**
   * Marked before injection runs, so any later onAttach returns early, even if the first injection
   * threw.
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
    // Before attach, super.getContext() is null and the flag is false by default, giving null.
    // After detach, the stored wrapper is returned only if the flag was read as true.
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
      // Double-checked locking: only the first caller builds the manager; later callers read the
      // cached field without locking.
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
      // Requires this instance to be a NotifyValetDialogFragment and its component to implement
      // ActivityInjector; otherwise a cast throws ClassCastException.
      ActivityInjector aInjector = (ActivityInjector) generatedComponent();
      NotifyValetDialogFragment frag = (NotifyValetDialogFragment) UnsafeCasts.unsafeCast(this);
      aInjector.injectActivity(frag);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // True when no wrapper exists yet or the existing one wraps this same activity; any other
    // activity makes checkState throw.
    final boolean contextOrig = componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity;
    Preconditions.checkState(
        contextOrig,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
