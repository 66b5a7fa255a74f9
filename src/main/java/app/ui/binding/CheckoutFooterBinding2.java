/*
 * Declares the abstract data binding for a checkout footer with a progress bar, confirm button,
 * terms checkbox, status text and an included AddressFormBinding, typed to a CardPaymentViewModel.
 * Its static inflate methods have ViewDataBinding inflate one fixed layout and cast the result to
 * this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.creditcard.CardPaymentViewModel;

public abstract class CheckoutFooterBinding2 extends ViewDataBinding {

    public final Button confirmButton;

    public final AddressFormBinding footerInfo;

    public final ProgressBar progressBar;

    public final CheckBox termsCheckBox;

    public final TextView statusText;

    protected CardPaymentViewModel viewModel;

    protected CheckoutFooterBinding2(Object component, View root, int fieldCount, ProgressBar progressBar, Button confirmButton, CheckBox termsCheckBox, AddressFormBinding footerInfo, TextView statusText) {
        super(component, root, fieldCount);
        this.progressBar = progressBar;
        this.confirmButton = confirmButton;
        this.termsCheckBox = termsCheckBox;
        this.footerInfo = footerInfo;
        this.statusText = statusText;
    }

    public static CheckoutFooterBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflateInternal(inflater, root, attach, null);
    }

    public static CheckoutFooterBinding2 inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attach, Object component) {
        // The cast holds only if the binding that ViewDataBinding creates for this layout is a
        // subtype of this class; otherwise it throws ClassCastException.
        return (CheckoutFooterBinding2) ViewDataBinding.inflateInternal(inflater, 2131558431, root, attach, component);
    }

    public CardPaymentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Concrete bindings implement the setter; getViewModel only returns the stored field.
     */
    public abstract void setViewModel(CardPaymentViewModel variable);

}
