/*
 * Declares a data-bound layout that holds two included bindings, a header and booking details, and
 * is driven by a ReservationPaymentViewModel. Both inflate overloads end in
 * ViewDataBinding.inflateInternal for a single layout resource; the three-argument form passes a
 * null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.booking.ReservationPaymentViewModel;

public abstract class InflatableLayoutBinding extends ViewDataBinding {

    // included layouts
    @NonNull
    public final HeaderInclude headerInclude;
    @NonNull
    public final BookingDetailsBindingBase contentInclude;

    protected InflatableLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, HeaderInclude headerInclude, BookingDetailsBindingBase contentInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.contentInclude = contentInclude;
    }

    /**
     * Storage for the bound ReservationPaymentViewModel, available to subclasses; it stays null
     * until one is stored.
     */
    protected ReservationPaymentViewModel data;

    public abstract void setViewModel(@Nullable ReservationPaymentViewModel viewModel);

    @NonNull
    public static InflatableLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return InflatableLayoutBinding.inflate(inflater, parent, attachToParent, null);
    }
    @NonNull
    public static InflatableLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast holds only if this layout resource is bound to an InflatableLayoutBinding
        // subclass; with attachToParent true, the new root is also added to parent.
        return (InflatableLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558759, parent, attachToParent, component);
    }
}
