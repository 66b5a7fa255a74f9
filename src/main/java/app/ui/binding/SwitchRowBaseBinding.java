/*
 * Holds the three views of a coupon row, fixed by the constructor, and two protected values that a
 * subclass binds them from. Subclasses implement the two setters; nothing in this class reads
 * itemSummary or listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupon.ui.AvatarData;
import app.coupons2.Coupon;

/**
 * Base binding of a wallet coupon's row (coupon_switch_row): its name, edit icon and on/off switch,
 * bound to the coupon and the list's AvatarData; SwitchRowBinding is its generated form.
 */
public abstract class SwitchRowBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView editButton;
    @NonNull
    public final Switch usedSwitch;
    @Nullable
    protected Coupon itemSummary;
    @Nullable
    protected AvatarData listener;

    /**
     * localFieldCount, the number of values the subclass observes, is passed straight to
     * ViewDataBinding.
     */
    protected SwitchRowBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView nameView, ImageView editButton, Switch usedSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.editButton = editButton;
        this.usedSwitch = usedSwitch;
    }

    public abstract void setItemSummary(@Nullable Coupon itemSummary);

    public abstract void setListener(@Nullable AvatarData listener);
}
