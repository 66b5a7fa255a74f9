package app.airport4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderFragment2;
import common.GenericFragment;
import componentmanager.FragmentComponents;
import contextfix.GetContextFixFlag;
import injection.Casts;
import injection.Checks;
import injection.ComponentHolder;
import viewmodelfactory.ViewModelFactories;

/**
 * Generic fragment base that injects ShuttleFinderFragment2 once through FragmentListenerInjector.
 */
public abstract class ShuttleSecondaryBase<T> extends GenericFragment<T>
    implements ComponentHolder {
  /**
   * Volatile so the double-checked creation publishes a complete manager.
   */
  private volatile FragmentComponents componentManagerField;

  private final Object componentLock = new Object();
  /**
   * Ensures only one of the two onAttach overloads performs injection.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;

  /**
   * Builds the wrapped context on first use only.
   */
  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponents.wrapContext(super.getContext(), this);
      disableGetContextFix = GetContextFixFlag.isDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null when detached unless the fix flag is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return componentContext;
  }

  /** Wraps the default view model factory for this fragment. */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Wrapping precedes injection.
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clone the inflater with a context wrapped for this fragment.
    final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflater is cloned with the wrapped context.
    return layoutInflater.cloneInContext(FragmentComponents.wrapInflaterContext(layoutInflater, this));
  }

  @Override
  public final Object component() {
    return componentManager().component();
  }

  /** Returns the component manager associated with this fragment. */
  public final FragmentComponents componentManager() {
    // Locked recheck prevents two managers being created concurrently.
    if (componentManagerField == null) {
      synchronized (componentLock) {
        if (componentManagerField == null) {
          componentManagerField = createComponentManager();
        }
      }
    }
    return componentManagerField;
  }

  /** Creates the component manager. This can be overridden to return a different manager. */
  protected FragmentComponents createComponentManager() {
    return new FragmentComponents(this);
  }

  /**
   * Injected is set before the call, so failure is not retried.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      // Component must implement FragmentListenerInjector.
      FragmentListenerInjector aInjector = (FragmentListenerInjector) component();
      // This instance must be a ShuttleFinderFragment2.
      ShuttleFinderFragment2 frag = (ShuttleFinderFragment2) Casts.cast(this);
      aInjector.injectListener(frag);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // First attach, or the same activity as the wrapped context.
    final boolean contextOrig = componentContext == null
        || FragmentComponents.findActivity(componentContext) == activity;
    // Rejects attaching to a different activity than the one originally wrapped.
    Checks.checkState(
        contextOrig,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
