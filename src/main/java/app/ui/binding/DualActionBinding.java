/*
 * Abstract data-binding base for a panel with a title, a subtitle and two buttons, bound to a
 * CancelReservationViewModel. Subclasses implement setTimestamp and setModel and handle clicks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.reservations.CancelReservationViewModel;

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
     * The subclass shown stores the setTimestamp value here and reads it back when the second
     * button is clicked; it keeps its own dirty bits in a separate field.
     */
    protected long dirtyFlags;
    @Nullable
    protected CancelReservationViewModel model;

    protected DualActionBinding(Object bindingComponent, View root, int localFieldCount, TextView title, Button primaryButton, TextView subtitle, Button secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.primaryButton = primaryButton;
        this.subtitle = subtitle;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setTimestamp(long var1);

    public abstract void setModel(@Nullable CancelReservationViewModel var1);

}
