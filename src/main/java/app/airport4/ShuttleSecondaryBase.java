/*
 * Attaches a BaseFragment to Hilt's fragment component so that a ShuttleFinderFragment2 subclass
 * is injected when it attaches. Both onAttach overloads wrap the host context once. injectIfNeeded
 * then fetches the component via the lazily built FragmentComponentManager, casts it to
 * FragmentListenerInjector and injects this instance just once. getContext and the layout inflater
 * return the wrapped context, and the view model factory is wrapped by Hilt's fragment factory.
 */
package app.airport4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderFragment2;
import base.BaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ShuttleSecondaryBase<T> extends BaseFragment<T>
    implements GeneratedComponentManagerHolder {
  /**
   * Assigned a single time under componentLock; volatile lets componentManager's unlocked read see
   * a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManagerField;

  private final Object componentLock = new Object();
  /**
   * Set before injecting, so injection never repeats on later attaches, even when the first
   * attempt threw.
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
    // After detach, the saved wrapper is returned only if the flag was read as true.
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
      // Double-checked locking: the lock is taken only while the field is null, and the inner
      // check stops a race from creating two managers.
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
      // Casts assume this instance is a ShuttleFinderFragment2 and its component implements
      // FragmentListenerInjector; otherwise ClassCastException is thrown.
      FragmentListenerInjector aInjector = (FragmentListenerInjector) generatedComponent();
      ShuttleFinderFragment2 frag = (ShuttleFinderFragment2) UnsafeCasts.unsafeCast(this);
      aInjector.injectListener(frag);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Holds only if nothing is wrapped yet or the kept wrapper belongs to this activity; a
    // different activity makes checkState throw.
    final boolean contextOrig = componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity;
    Preconditions.checkState(
        contextOrig,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
