/*
 * Hilt base for BaseDialogFragment dialogs that inject through the SettingsInjector entry point as
 * a FacilityDialogFragment. The first attach wraps the host context and then injects; both steps
 * are one-time, so the second onAttach overload adds nothing. generatedComponent comes from a
 * component manager created lazily under a lock. getContext, the default ViewModel factory and the
 * inflater are routed through Hilt's fragment helpers.
 */
package airport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import base.BaseDialogFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings("unused")
public abstract class SettingsInjectedFragment extends BaseDialogFragment implements GeneratedComponentManager {

    // Holds the ContextWrapper we created and exposed via getContext().
    private ContextWrapper contextWrapper;
    /**
     * FragmentGetContextFix flag stored by ensureContext; getContext checks it after detach.
     */
    private boolean contextReady;

    /**
     * Volatile, paired with the double-checked locking in getComponentManager.
     */
    private volatile FragmentComponentManager componentManager;

    // Lazily creates the ContextWrapper and reads the context flag.
    private void ensureContext() {
        // Only creates the wrapper while it is null; it then stays for the dialog's lifetime.
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private final Object componentLock = new Object();

    // The component manager is lazily initialized, avoiding more than one instance.
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked inside the lock so racing first callers get a single manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Override this method for custom initialization of the ComponentManager.
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private boolean injected = false;

    // Make sure inject() is only called once.
    protected void inject() {
        // Raised before the injector call, so a thrown injection is not repeated; the dialog
        // subclass must be a FacilityDialogFragment for the cast.
        if (!injected) {
            injected = true;
            ((SettingsInjector) generatedComponent()).injectSettings((FacilityDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public Context getContext() {
        // Example: after detach with the flag false the result is null; with it true, the retained
        // wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Nullable
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * {@inheritDoc}
     *
     */
    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper creation precedes injection; both are skipped on a repeat attach.
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Clones the dialog's inflater with a wrapper built around it, so its views get a context
        // wrapped for this fragment.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * {@inheritDoc}
     *
     */
    @CallSuper
    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A first attach or the same activity passes; a wrapper made for activity A fails when
        // activity B attaches.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
