/*
 * Abstract binding for a row of two text views tied to one BookingEvent.TitledId item; a subclass
 * supplies setItem.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.reservations.BookingEvent;

public abstract class ItemDualTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    protected BookingEvent.TitledId item;


    /**
     * The title and subtitle parameters are stored as firstText and secondText, in that order.
     */
    protected ItemDualTextBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull TextView title
            , @NonNull TextView subtitle

    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = title;
        this.secondText = subtitle;
    }

    public abstract void setItem(@Nullable BookingEvent.TitledId item);



    @NonNull
    public static ItemDualTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToParent, null);
        }

    @NonNull
    public static ItemDualTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        // Both inflate overloads end here. The library inflates the one fixed layout and returns
        // the binding it creates for that layout, and the cast narrows it to this type.
        return (ItemDualTextBinding)ViewDataBinding.inflateInternal(inflater, 2131558796, root, attachToParent, bindingComponent);
        }


}
