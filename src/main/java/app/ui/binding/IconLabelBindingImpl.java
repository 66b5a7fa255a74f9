/*
 * Sets the title of an icon-and-label row to the text a DelegatingProvider returns from fetchu(),
 * leaving the icon as the layout draws it. The constructor hands the icon (slot 1) and the title
 * (slot 2) to IconLabelBinding. It clears their tags and the tag of the root (slot 0), then
 * invalidates so the first pass runs. setViewModel stores the model and marks bit 0x1, while
 * invalidateAll sets 0x2. Both request a rebind, and executeBindings consumes the bits and
 * rewrites the text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.executors.DelegatingProvider;

/** Fast Exit's enlarge-code row (mobile_checkout_enlarge_code): its CMS label. */
public class IconLabelBindingImpl extends IconLabelBinding {
    /**
     * Holds -1 until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public IconLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private IconLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1 bit, but 0x2 alone still passes the
            // 0x3 mask in executeBindings, so the text is rewritten anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable DelegatingProvider viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so change notices never schedule work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DelegatingProvider viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model clears the title.
            TextViewBindingAdapter.setText(this.titleView, viewModel != null ? viewModel.fetchu() : null);
        }
    }
}
