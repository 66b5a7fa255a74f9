/*
 * Binds the Fast Exit header layout and its two included rows to one DelegatingProvider. Setting
 * the model marks it dirty, and each pass sets the label text and hands the same model to both
 * included bindings. Invalidation, pending-change checks and the lifecycle owner are all passed on
 * to the included bindings, so the three act as one binding.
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
import androidx.lifecycle.LifecycleOwner;

import app.executors.DelegatingProvider;

/**
 * Fast Exit's header (mobile_checkout_header): the QR code, the CMS's instructions under it, and
 * the enlarge-code and how-to rows, which get the same texts.
 */
public class BaseModelBindingImpl extends BaseModelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

    static {
        // Declares that the root view, index 0, includes the enlarge-code layout at binding index
        // 3 and the how-to layout at index 4; mapBindings uses this to build the included
        // bindings.
        sIncludes.setIncludes(0, new String[]{"mobile_checkout_enlarge_code", "mobile_checkout_how_to"}, new int[]{3, 4},
            new int[]{R.layout.mobile_checkout_enlarge_code, R.layout.mobile_checkout_how_to});
    }

    private long mDirtyFlags = -1L;

    public BaseModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private BaseModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (IconLabelBinding) bindings[3], (ImageView) bindings[1], (TextView) bindings[2],
            (FramedImageBinding) bindings[4]);
        // Registering them as contained makes them rebind through this binding rather than on
        // their own.
        setContainedBinding(this.includedHeader);
        setContainedBinding(this.footerBinding);
        ((LinearLayout) bindings[0]).setTag(null);
        this.logoView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Dirty bits: 0x1 is the model and 0x2 is a full rebind.
            mDirtyFlags = 0x2L;
        }
        includedHeader.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in either included row also count, even when this binding's own flags
        // are clear.
        return includedHeader.hasPendingBindings() || footerBinding.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedHeader.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setModel(@Nullable DelegatingProvider model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DelegatingProvider model = this.model;
        // Mask 0x3 is the model bit or the full bit. A null model clears the label and passes null
        // to both rows.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, model != null ? model.fetchh() : null);
            this.includedHeader.setViewModel(model);
            this.footerBinding.setViewModel(model);
        }
        // The included rows are executed on every pass, whether or not the model changed, so their
        // own pending changes are applied too.
        ViewDataBinding.executeBindingsOn(includedHeader);
        ViewDataBinding.executeBindingsOn(footerBinding);
    }
}
