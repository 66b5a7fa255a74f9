/*
 * Declares an abstract binding that holds final references to every view and nested binding of one
 * checkout layout, plus a protected view-model slot. A concrete subclass builds it by passing each
 * view into the protected constructor. The subclass also implements setViewModel. The static
 * inflate overloads inflate the layout and return the binding cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.wallet.button.PayButton;

import app.tip.TipCheckoutViewModel;

/**
 * Every public field is assigned once in the constructor and never reassigned, so callers can keep
 * references for the life of the binding.
 */
public abstract class CheckoutBinding3 extends ViewDataBinding {

    @NonNull public final Button submitButton;
    @NonNull public final InputBinding3 paymentMethodsBlock;
    @NonNull public final InputFieldBinding headerText;
    @NonNull public final InputFieldBinding subtitleText;
    @NonNull public final InputFieldBinding totalText;
    @NonNull public final Flow startFlow;
    @NonNull public final Flow endFlow;
    @NonNull public final PayButton payButton;
    @NonNull public final InputFieldBinding cardNumberText;
    @NonNull public final InputFieldBinding cardExpiryText;
    @NonNull public final ImageView cardIconStart;
    @NonNull public final ImageView cardIconEnd;
    @NonNull public final View divider;
    @NonNull public final FrameLayout progressContainer;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView errorText;
    @NonNull public final View separator;
    @NonNull public final TextView summaryText;
    @NonNull public final TextView discountText;
    @NonNull public final InputFieldBinding footerText;

    /**
     * Written only by the subclass's setViewModel; this class never reads it.
     */
    protected TipCheckoutViewModel viewModel;

    protected CheckoutBinding3(Object bindingComponent, View root, int localFieldCount,
                               Button submitButton, InputBinding3 paymentMethodsBlock,
                               InputFieldBinding headerText, InputFieldBinding subtitleText,
                               InputFieldBinding totalText, Flow startFlow, Flow endFlow,
                               PayButton payButton, InputFieldBinding cardNumberText,
                               InputFieldBinding cardExpiryText, ImageView cardIconStart,
                               ImageView cardIconEnd, View divider,
                               FrameLayout progressContainer, ProgressBar progressBar,
                               TextView errorText, View separator, TextView summaryText,
                               TextView discountText, InputFieldBinding footerText) {
        // localFieldCount is handed to the base class, which sizes its table of observed fields
        // from it, so it must match the number of observable slots the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.paymentMethodsBlock = paymentMethodsBlock;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.totalText = totalText;
        this.startFlow = startFlow;
        this.endFlow = endFlow;
        this.payButton = payButton;
        this.cardNumberText = cardNumberText;
        this.cardExpiryText = cardExpiryText;
        this.cardIconStart = cardIconStart;
        this.cardIconEnd = cardIconEnd;
        this.divider = divider;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.errorText = errorText;
        this.separator = separator;
        this.summaryText = summaryText;
        this.discountText = discountText;
        this.footerText = footerText;
    }

    /**
     * The subclass stores the model, marks its own dirty state and schedules a rebind; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable TipCheckoutViewModel viewModel);

    @NonNull
    public static CheckoutBinding3 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // The looked-up default component is not passed on; the call below forwards a null binding
        // component instead.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static CheckoutBinding3 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable Object bindingComponent) {
        // The cast holds only if the layout resource with this id was bound to a subclass of this
        // type; otherwise it throws ClassCastException.
        return (CheckoutBinding3) ViewDataBinding.inflateInternal(inflater, 2131558848, root, attachToRoot, bindingComponent);
    }
}
