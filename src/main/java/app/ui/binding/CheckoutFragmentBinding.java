/*
 * Gives the checkout screen a typed handle on its views: action buttons, a barrier and a Flow
 * helper, a wallet PayButton, title, message, summary, total, note and footer texts, a progress
 * bar, spacer and divider views, an icon, a frame container and two included input bindings.
 * inflate goes through the data binding library, which builds the concrete subclass mapped to the
 * checkout layout. That subclass implements setViewModel, the way the bindable TipViewModel is
 * supplied.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.wallet.button.PayButton;

import app.tip.TipViewModel;

public abstract class CheckoutFragmentBinding extends ViewDataBinding {
    /**
     * The Barrier and, below, the Flow are ConstraintLayout helpers that position other views and
     * have no content of their own.
     */
    @NonNull
    public final Barrier actionBarrier;
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Flow chipFlow;
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final Button confirmButton;
    /**
     * This field and autocompleteInput are bindings of included layouts, not views, so their inner
     * views and setters are reached through them.
     */
    @NonNull
    public final InputFieldBinding checkoutInput;
    @NonNull
    public final TextInputBinding autocompleteInput;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final PayButton googlePayButton;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final View topSpacer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View bottomSpacer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View dividerView;
    @Bindable
    protected TipViewModel viewModel;

    /**
     * Parameters arrive in a different order from the field declarations and are matched by name,
     * so callers must follow this signature's order; obj, view and i go to ViewDataBinding as
     * component, root and observed-field count.
     */
    protected CheckoutFragmentBinding(Object obj, View view, int i, Button cancelButton,
                                      Button confirmButton, Button backButton, Button retryButton,
                                      Button saveButton, Barrier actionBarrier, TextView titleText,
                                      Flow chipFlow, PayButton googlePayButton,
                                      InputFieldBinding checkoutInput, ImageView iconImage, View dividerView,
                                      FrameLayout containerLayout, ProgressBar progressBar, TextView messageText,
                                      TextInputBinding autocompleteInput, View topSpacer, View bottomSpacer,
                                      TextView summaryText, TextView totalText, TextView footerText, TextView noteText) {
        super(obj, view, i);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.backButton = backButton;
        this.retryButton = retryButton;
        this.saveButton = saveButton;
        this.actionBarrier = actionBarrier;
        this.titleText = titleText;
        this.chipFlow = chipFlow;
        this.googlePayButton = googlePayButton;
        this.checkoutInput = checkoutInput;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.containerLayout = containerLayout;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.autocompleteInput = autocompleteInput;
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
        this.summaryText = summaryText;
        this.totalText = totalText;
        this.footerText = footerText;
        this.noteText = noteText;
    }

    @NonNull
    public static CheckoutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so the short and long forms differ only in that
        // argument.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static CheckoutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the checkout layout and returns the binding the library maps to
        // it; the cast holds only if that binding is a subclass of this type, otherwise it throws
        // ClassCastException.
        return (CheckoutFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_checkout, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable TipViewModel tipViewModel);
}
