/*
 * Binds an enlarged-QR screen that includes two child bindings, a QR widget header and a
 * where-to-use footer, and feeds both the DelegatingProvider set through setModel. A pending
 * change in either child counts as pending for the parent, and invalidateAll, the lifecycle owner
 * and each binding pass are passed down to both children. Bits are header change 1, footer change
 * 2, model 4 and full rebind 8.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.executors.DelegatingProvider;

public class EnlargeQrBinding extends EnlargeQrBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root at index 0 includes the QR widget at index 2 and the where-to-use layout at
        // index 3; the image at index 4 is found by id, and the label is index 1.
        sIncludes.setIncludes(0, new String[]{"enlarge_qr_widget", "where_to_use_widget"}, new int[]{2, 3}, new int[]{R.layout.enlarge_qr_widget, R.layout.where_to_use_widget});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 4);
    }

    public EnlargeQrBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private EnlargeQrBinding(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 2, (QrWidgetBinding) os[2], (ImageView) os[4], (TextView) os[1], (WhereToUseBinding) os[3]);
        mDirtyFlags = -1L;
        // Links each child to this binding as its container; onFieldChange treats local field 0 as
        // the header and 1 as the footer, matching the count of 2 passed to super.
        setContainedBinding(includedHeader);
        rootLayout = (ConstraintLayout) os[0];
        rootLayout.setTag(null);
        labelView.setTag(null);
        setContainedBinding(footerBinding);
        setRootTag(view);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        includedHeader.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEnlargeWidget((QrWidgetBinding) object, fieldId);
            case 1:
                return onChangeWhereToUseWidget((WhereToUseBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEnlargeWidget(QrWidgetBinding widget, int fieldId) {
        // Only field id 0 of a child marks it dirty; any other id is reported unhandled by
        // returning false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWhereToUseWidget(WhereToUseBinding widget, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedHeader.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    public void setModel(@Nullable DelegatingProvider delegatingProvider) {
        this.model = delegatingProvider;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    protected void executeBindings() {
        String text = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DelegatingProvider provider = model;
        // Mask 0xc covers the model and full-rebind bits, so a child change alone (bit 1 or 2)
        // does not push the model again, while the children still run their own pending bindings
        // below.
        long modelFlags = dirtyFlags & 0xcL;
        // A null provider leaves text null, and the children still receive the null provider.
        if (modelFlags != 0L && provider != null) {
            text = provider.fetchLowerX();
        }
        if (modelFlags != 0L) {
            includedHeader.setViewModel(provider);
            TextViewBindingAdapter.setText(labelView, text);
            footerBinding.setItem(provider);
        }
        // Runs the children after their inputs are set, so they bind the new provider in this same
        // pass.
        ViewDataBinding.executeBindingsOn(includedHeader);
        ViewDataBinding.executeBindingsOn(footerBinding);
    }
}
