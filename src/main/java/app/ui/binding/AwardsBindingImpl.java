/*
 * Writes the awards row's views from its variables in data binding's deferred way. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings later reads and clears
 * the bits and updates only the views those bits affect. The click handlers are set once here and
 * read the current fields when tapped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.coupons2.Member;
import app.coupons2.TierStatusDetails;
import app.di.AccountEventsListener;

/**
 * Binds item_awards. Dirty bits: 0x1 tier status, 0x2 expiry text, 0x4 tier visible, 0x8 member,
 * 0x10 full rebind.
 */
public class AwardsBindingImpl extends AwardsBinding {

    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with the
     * full-rebind bit.
     */
    private long dirtyFlags = -1L;

    public AwardsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views: the root at index 0 and the four text views at 1 to 4,
        // in the order the superclass constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private AwardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
            (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        tierText.setTag(null);
        expiryView.setTag(null);
        pointsText.setTag(null);
        facilitiesLink.setTag(null);
        // A tap does nothing until both a listener and a tier status are set.
        tierText.setOnClickListener(v -> {
            if (eventListener != null && tierStatus != null) {
                eventListener.onTierStatusSelected(tierStatus);
            }
        });
        facilitiesLink.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onViewAllFacilitiesClicked();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setTierStatus(@Nullable TierStatusDetails tierStatus) {
        this.tierStatus = tierStatus;
        markDirty(0x1L);
    }

    @Override
    public void setExpiryText(@Nullable String expiryText) {
        this.expiryText = expiryText;
        markDirty(0x2L);
    }

    @Override
    public void setTierVisible(boolean tierVisible) {
        this.tierVisible = tierVisible;
        markDirty(0x4L);
    }

    @Override
    public void setMember(@Nullable Member member) {
        this.member = member;
        markDirty(0x8L);
    }

    @Override
    public void setEventListener(@Nullable AccountEventsListener eventListener) {
        // The listener is only read inside the click handlers, so changing it needs no dirty bit
        // or rebind.
        this.eventListener = eventListener;
    }

    private void markDirty(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Flags are read and cleared under the same lock the setters use, so a setter that runs
        // during a bind is applied in the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        TierStatusDetails status = tierStatus;
        // Each mask joins one variable's bit with the full-rebind bit 0x10. After setTierStatus
        // and setExpiryText before one pass, the flags are 0x3, so tier, points and expiry update
        // while visibility is left alone. A null status clears both texts.
        if ((flags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(tierText, status != null ? status.getCurrentLevelSectionTitle() : null);
            TextViewBindingAdapter.setText(pointsText, status != null
                ? getRoot().getResources().getString(R.string.account_points, status.getPointsBalance()) : null);
        }
        if ((flags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(expiryView, expiryText);
        }
        if ((flags & 0x14L) != 0) {
            tierText.setVisibility(tierVisible ? View.VISIBLE : View.GONE);
        }
    }
}
