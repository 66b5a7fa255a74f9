/*
 * Declares the abstract data binding for a checkout details layout: twenty-one view references,
 * mostly text labels plus a coupon button, a progress bar and a note input, and a protected
 * DetailViewModel slot. It only stores what a concrete binding passes in and has no binding logic
 * of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.DetailViewModel;

public abstract class CheckoutDetailsBinding extends ViewDataBinding {

    public final Button applyCouponButton;

    public final TextView badgeText;

    public final TextView captionText;

    public final TextView couponLabel;

    public final TextView couponValue;

    public final TextView discountLabel;

    public final TextView emailLabel;

    public final TextView errorText;

    public final TextView footerText;

    public final TextView footnoteText;

    public final TextView grandTotalLabel;

    public final TextView hintText;

    public final TextView phoneLabel;

    public final TextView shippingLabel;

    public final TextView subtitleText;

    public final TextView subtotalLabel;

    public final TextView taxLabel;

    public final TextView titleText;

    public final TextView totalLabel;

    public final ProgressBar loadingBar;

    public final EditText noteInput;

    /**
     * Left for subclasses to assign; nothing in this class reads or sets it.
     */
    protected DetailViewModel viewModel;

    /**
     * Parameters come in a different order from the field declarations (subtotal, shipping, tax,
     * discount, totals, coupon, contact, status, then the remaining texts), so callers must follow
     * this signature, not the field list; fieldCount goes unchanged to ViewDataBinding.
     */
    protected CheckoutDetailsBinding(Object component, View root, int fieldCount, TextView subtotalLabel, TextView shippingLabel, TextView taxLabel, TextView discountLabel, TextView totalLabel, TextView grandTotalLabel, TextView couponLabel, TextView couponValue, Button applyCouponButton, TextView emailLabel, TextView phoneLabel, ProgressBar loadingBar, TextView errorText, EditText noteInput, TextView hintText, TextView titleText, TextView subtitleText, TextView footerText, TextView footnoteText, TextView badgeText, TextView captionText) {
        super(component, root, fieldCount);
        this.subtotalLabel = subtotalLabel;
        this.shippingLabel = shippingLabel;
        this.taxLabel = taxLabel;
        this.discountLabel = discountLabel;
        this.totalLabel = totalLabel;
        this.grandTotalLabel = grandTotalLabel;
        this.couponLabel = couponLabel;
        this.couponValue = couponValue;
        this.applyCouponButton = applyCouponButton;
        this.emailLabel = emailLabel;
        this.phoneLabel = phoneLabel;
        this.loadingBar = loadingBar;
        this.errorText = errorText;
        this.noteInput = noteInput;
        this.hintText = hintText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.footnoteText = footnoteText;
        this.badgeText = badgeText;
        this.captionText = captionText;
    }

}
