/*
 * Abstract data-binding base for a row with an icon, a badge image and a label, bound to a
 * ReservationPaymentViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.booking.ReservationPaymentViewModel;

public abstract class IconRowBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final TextView label;

    /**
     * Bound item, which the subclass setItem is expected to store.
     */
    @Nullable
    protected ReservationPaymentViewModel item;

    protected IconRowBinding(Object var1, View var2, int var3, ImageView var4, ImageView var5, TextView var6) {
        super(var1, var2, var3);
        this.icon = var4;
        this.badge = var5;
        this.label = var6;
    }

    public abstract void setItem(@Nullable ReservationPaymentViewModel var1);

}
