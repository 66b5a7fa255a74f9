/*
 * Only the Facility is bound: setItem invalidates, and executeBindings writes the facility's name
 * and address. The ItemPresenter set by setState is used only by the row's click listener, which
 * reads both fields at tap time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.airport.ui.ItemPresenter;
import app.coupons2.Facility;

/**
 * Binds a facility row (layout content): its name and address; a tap hands the facility to the
 * row's ItemPresenter.
 */
public class ContentBindingImpl extends ContentBinding {
    private long mDirtyFlags = -1L;

    public ContentBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With a local field count of 0 and onFieldChange returning false, nothing is observed;
        // the texts change only through setItem or invalidateAll.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (View) bindings[3],
            (ImageView) bindings[4], (TextView) bindings[5]);
        root.setOnClickListener(v -> {
            // A tap before both the presenter and the item are set does nothing.
            if (statusBinding != null && couponModel != null) {
                statusBinding.onFacilitySelected(couponModel);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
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
    public void setState(@Nullable ItemPresenter state) {
        // No invalidate here, since no bound view depends on the presenter.
        this.statusBinding = state;
    }

    @Override
    public void setItem(@Nullable Facility item) {
        this.couponModel = item;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        Facility facility = couponModel;
        // A null facility clears both texts.
        titleText.setText(facility == null ? null : facility.getName());
        subtitleText.setText(facility == null ? null : facility.getFullAddress());
    }
}
