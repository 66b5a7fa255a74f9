/*
 * Binds a row of a root LinearLayout, an icon and a title to a DelegatingProvider, and puts the
 * text its fetcha() returns in the title. The constructor maps three views (0 root, 1 icon, 2
 * title), clears their tags and calls invalidateAll, so a first pass runs even before any model is
 * set. setViewModel and invalidateAll set dirty bits under the object's lock and request a rebind.
 * executeBindings later swaps the bits for zero and sets the text when either bit is set.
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

/** Fast Exit's how-to row (mobile_checkout_how_to): its CMS label. */
public class FramedImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    private DelegatingProvider viewModel;
    /**
     * Starts as -1, every bit set, until the constructor's invalidateAll narrows it to 0x2; bit
     * 0x1 marks a new view model and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public FramedImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FramedImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.iconView = (ImageView) bindings[1];
        this.titleView = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public void setViewModel(@Nullable DelegatingProvider viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notice can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock means a bit set after this point survives for
            // the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        DelegatingProvider viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // Mask 0x3 covers both bits, so either a new model or a full rebind rewrites the
            // title; a null model clears the text.
            TextViewBindingAdapter.setText(this.titleView, viewModel != null ? viewModel.fetcha() : null);
        }
    }
}
