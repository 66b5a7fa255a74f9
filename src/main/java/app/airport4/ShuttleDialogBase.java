/*
 * Connects a BaseDialogFragment to Hilt's fragment component so that a
 * NumberOfGuestsInShuttleDialogFragment subclass receives its dependencies on attach. Both
 * onAttach overloads wrap the host context once. injectIfNeeded then fetches the component from
 * the lazily created FragmentComponentManager, casts it to ActivityInjectorR and injects this
 * instance no more than once. getContext and the cloned layout inflater expose the wrapped context
 * rather than the raw host.
 */
package app.airport4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseDialogFragment;
import com.selnofen.tpscustomer.ui.shuttlefinder.NumberOfGuestsInShuttleDialogFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ShuttleDialogBase extends BaseDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Written once under componentLock; volatile makes the unlocked null check in componentManager
   * see the finished manager.
   */
  private volatile FragmentComponentManager componentManagerField;

  private final Object componentLock = new Object();
  /**
   * Flipped to true before the injector runs, so every later onAttach skips injection, even after
   * a thrown first attempt.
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
    // Before attach, super.getContext() is null and the flag is still false, so null comes back.
    // Once detached, the kept wrapper is returned only if the flag was read as true.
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
      // Double-checked locking: the lock is taken only while the field is null, and the inner
      // check stops a second manager from being created.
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
      // Assumes this object is a NumberOfGuestsInShuttleDialogFragment and that its component
      // implements ActivityInjectorR; otherwise a cast throws ClassCastException.
      ActivityInjectorR aInjector = (ActivityInjectorR) generatedComponent();
      NumberOfGuestsInShuttleDialogFragment frag = (NumberOfGuestsInShuttleDialogFragment) UnsafeCasts.unsafeCast(this);
      aInjector.injectActivity(frag);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Holds when nothing is wrapped yet or the kept wrapper belongs to this activity; any other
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
