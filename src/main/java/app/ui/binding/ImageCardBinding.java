/*
 * Binds a BookingEvent.QrCodeShown model to a card with a title, a redeemed-count subtitle and a
 * bitmap image. setModel sets dirty bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes
 * a snapshot of the flags, clears them, and then writes all three views if either bit is set.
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

import app.binding.BindingAdaptersKt;
import app.coupons2.R;
import app.reservations.BookingEvent;

public class ImageCardBinding extends BaseImageBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout mRootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public ImageCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: 0 is the root layout, 1 the icon image, 2 the subtitle and 3 the
        // title. They are cast in the superclass's parameter order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }
    private ImageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.iconView.setTag(null);
        this.setRootTag(root);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 satisfies the 0x3 test in executeBindings, so every view is rewritten on the
            // next pass.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setModel(@Nullable BookingEvent.QrCodeShown Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies property-change callbacks registered on this binding and then schedules
        // executeBindings.
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setModel during binding leaves its
        // bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelDaysRedeemedGreaterThan0 = false;
        android.graphics.Bitmap modelBitmap = null;
        java.lang.String modelText = null;
        java.lang.String modelSubtitleTextValueResourcesGetStringIdScannedTimesModelDaysRedeemed2019134769 = null;
        int modelDaysRedeemed = 0;
        app.reservations.BookingEvent.QrCodeShown model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model gives null text, a null bitmap and zero redemptions.
                if (model != null) {
                    // read model.getText()
                    modelText = model.getText();
                    // read model.getBitmap()
                    modelBitmap = model.getBitmap();
                    // read model.getDaysRedeemed()
                    modelDaysRedeemed = model.getDaysRedeemed();
                }

                // The count is always formatted: 3 gives the scanned_times string with 3. With 0
                // the string is still built, but the subtitle is then hidden.
                modelSubtitleTextValueResourcesGetStringIdScannedTimesModelDaysRedeemed2019134769 = subtitleView.getResources().getString(R.string.scanned_times, modelDaysRedeemed);

                // read (model.getDaysRedeemed()) > (0)
                modelDaysRedeemedGreaterThan0 = (modelDaysRedeemed) > (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, modelSubtitleTextValueResourcesGetStringIdScannedTimesModelDaysRedeemed2019134769);
            // Visibility follows daysRedeemed > 0, so a count of zero or below hides the subtitle.
            BindingAdaptersKt.setVisibleOrGone(this.subtitleView, modelDaysRedeemedGreaterThan0);
            // loadBitmap receives null when either the model or its bitmap is null.
            BindingAdaptersKt.loadBitmap(this.iconView, modelBitmap);
        }
    }
}
