/*
 * Binds a one-link footer to a ProfileViewModel. On a full rebind, executeBindings attaches a
 * single ClickHandler to the link. That handler calls back onClick, which reads the current model
 * and asks it for the registration. Because the model is read at click time, setViewModel only
 * stores it, and no field is observed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.generated.callback.ClickHandler;
import auth.ProfileViewModel;

/**
 * The sign-in screen's footer (layout login_footer): "Don't have an account? Create an account",
 * whose link asks the view model for the sign-up.
 */
public class PromoBannerBinding extends ViewDataBinding implements ClickHandler.Listener {
    @NonNull
    public final TextView createAccount;

    @Nullable
    private ProfileViewModel viewModel;

    /**
     * -1 marks the first pass as pending; the only bit in use is 1, which invalidateAll sets.
     */
    private long dirtyFlags = -1L;

    public PromoBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private PromoBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing here is observed, so onFieldChange always answers false.
        super(bindingComponent, root, 0);
        this.createAccount = (TextView) bindings[1];
        this.createAccount.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ProfileViewModel viewModel) {
        this.viewModel = viewModel;
        // Sets no dirty bit, so the pass it requests redraws nothing; the listener already reads
        // the new model when tapped.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 1L) != 0) {
            // Id 1 comes back as sourceId; onClick serves one source and does not check it.
            createAccount.setOnClickListener(new ClickHandler(this, 1));
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ProfileViewModel model = viewModel;
        if (model != null) {
            model.requestRegistration();
        }
    }
}
