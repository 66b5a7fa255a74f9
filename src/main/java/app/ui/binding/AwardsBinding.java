/*
 * Abstract data-binding class for the awards row: it holds the four text views and the bound
 * variables, while AwardsBindingImpl implements the setters and writes the views. Getters return
 * the protected fields that the setters fill. The implementation's click handlers also read those
 * fields when a view is tapped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupons2.Member;
import app.coupons2.TierStatusDetails;
import app.di.AccountEventsListener;

/**
 * The account screen's awards row (item_awards): the member's tier, when it expires, their
 * points, and the way to the tier's details and the points per facility.
 */
public abstract class AwardsBinding extends ViewDataBinding {

    @NonNull
    public final TextView tierText;
    @NonNull
    public final TextView expiryView;
    @NonNull
    public final TextView pointsText;
    @NonNull
    public final TextView facilitiesLink;

    /**
     * The bound variables are null or false until set; the implementation reads eventListener and
     * tierStatus at click time.
     */
    protected TierStatusDetails tierStatus;
    protected String expiryText;
    protected boolean tierVisible;
    protected Member member;
    protected AccountEventsListener eventListener;

    /**
     * The views arrive from the implementation's mapped layout positions. The local field count
     * tells the base class how many observable fields it tracks.
     */
    protected AwardsBinding(Object bindingComponent, View root, int localFieldCount, TextView tierText,
            TextView expiryView, TextView pointsText, TextView facilitiesLink) {
        super(bindingComponent, root, localFieldCount);
        this.tierText = tierText;
        this.expiryView = expiryView;
        this.pointsText = pointsText;
        this.facilitiesLink = facilitiesLink;
    }

    @Nullable
    public TierStatusDetails getTierStatus() {
        return tierStatus;
    }

    public abstract void setTierStatus(@Nullable TierStatusDetails tierStatus);

    @Nullable
    public String getExpiryText() {
        return expiryText;
    }

    public abstract void setExpiryText(@Nullable String expiryText);

    public boolean isTierVisible() {
        return tierVisible;
    }

    public abstract void setTierVisible(boolean tierVisible);

    @Nullable
    public Member getMember() {
        return member;
    }

    public abstract void setMember(@Nullable Member member);

    @Nullable
    public AccountEventsListener getEventListener() {
        return eventListener;
    }

    public abstract void setEventListener(@Nullable AccountEventsListener eventListener);

    /**
     * Inflates item_awards with a null binding component and casts the result to this type, so the
     * layout must be bound to this class.
     */
    @NonNull
    public static AwardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (AwardsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_awards, root, attachToRoot, null);
    }
}
