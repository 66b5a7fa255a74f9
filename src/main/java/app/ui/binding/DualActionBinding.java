package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.reservations.CancelReservationViewModel;

/**
 * Base binding for a panel with a title, subtitle and two buttons, driven by a cancel reservation
 * model.
 */
public abstract class DualActionBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final Button secondaryButton;
    /**
     * In the implementation this field holds the timestamp value passed to setTimestamp, not flag
     * bits.
     */
    protected long dirtyFlags;
    @Nullable
    protected CancelReservationViewModel model;

    protected DualActionBinding(Object var1, View var2, int var3, TextView var4, Button var5, TextView var6, Button var7) {
        super(var1, var2, var3);
        this.title = var4;
        this.primaryButton = var5;
        this.subtitle = var6;
        this.secondaryButton = var7;
    }

    public abstract void setTimestamp(long var1);

    public abstract void setModel(@Nullable CancelReservationViewModel var1);

}
