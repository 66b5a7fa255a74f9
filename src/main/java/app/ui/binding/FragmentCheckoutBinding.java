/*
 * Declares the checkout screen's bindable surface: a checkbox, an included input-field binding,
 * two buttons, a summary text, and the checkout view model that a concrete subclass binds to them.
 * Both inflate overloads end in the library's inflateInternal with one fixed layout, and that call
 * decides which concrete type comes back, so callers only ever hold this abstract type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.checkout.CheckoutViewModel;

public abstract class FragmentCheckoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CheckBox checkBox;
    /**
     * Set through setViewModel; the subclass reads it both when binding views and when it
     * dispatches click and checked events.
     */
    protected CheckoutViewModel viewModel;
    @NonNull public final InputFieldBinding includeCheckout;
    @NonNull public final Button buttonOne;
    @NonNull public final Button buttonTwo;
    @NonNull public final TextView textSummary;

    protected FragmentCheckoutBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull CheckBox checkBox
            , @NonNull InputFieldBinding includeCheckout
            , @NonNull Button buttonOne
            , @NonNull Button buttonTwo
            , @NonNull TextView textSummary

    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.includeCheckout = includeCheckout;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.textSummary = textSummary;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable CheckoutViewModel checkoutViewModel);


    @NonNull
    public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToParent, null);
    }

    @NonNull
    public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        // The library inflates the fixed layout and builds the binding registered for it; the cast
        // narrows that result to this type.
        return (FragmentCheckoutBinding)ViewDataBinding.inflateInternal(inflater, 2131558457, root, attachToParent, bindingComponent);
    }


}
