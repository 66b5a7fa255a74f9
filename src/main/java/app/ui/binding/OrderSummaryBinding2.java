/*
 * Gives typed access to an order summary layout: title, subtitle, amount, total and footer texts,
 * primary and secondary buttons and a barrier, all inside a ConstraintLayout root. bind looks up
 * the eight children in a fixed order and either returns a binding holding all of them or throws
 * naming the first that could not be found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class OrderSummaryBinding2 {
    @NonNull
    public final Barrier buttonBarrier;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView footerText;

    /**
     * Arguments are stored by position, whatever their names: the second Button becomes
     * secondaryButton and the five TextViews become title, subtitle, amount, total and footer in
     * that order.
     */
    private OrderSummaryBinding2(@NonNull ConstraintLayout rootView, @NonNull Barrier cardAddressImageView, @NonNull Button primaryButton, @NonNull Button titleTextView, @NonNull TextView profileNameTextView, @NonNull TextView createdDateTextView, @NonNull TextView item, @NonNull TextView coordinatorLayout, @NonNull TextView textView) {
        this.rootView = rootView;
        this.buttonBarrier = cardAddressImageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = titleTextView;
        this.titleText = profileNameTextView;
        this.subtitleText = createdDateTextView;
        this.amountText = item;
        this.totalText = coordinatorLayout;
        this.footerText = textView;
    }

    @NonNull
    public static OrderSummaryBinding2 bind(@NonNull View rootView) {
        // Each lookup assigns id first, so a failed lookup leaves id at the missing view; the
        // chain stops at the first null, so later views are not looked up at all.
        int id;
        // Example: if button_barrier and primary_button exist but secondary_button does not, the
        // third check fails with id set to R.id.secondary_button and the exception names that
        // resource.
        Barrier cardAddressImageView = (Barrier) ViewBindings.findChildViewById(rootView, id = R.id.button_barrier);
        if (cardAddressImageView != null) {
            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id = R.id.primary_button);
            if (primaryButton != null) {
                Button titleTextView = (Button) ViewBindings.findChildViewById(rootView, id = R.id.secondary_button);
                if (titleTextView != null) {
                    TextView profileNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.title_text);
                    if (profileNameTextView != null) {
                        TextView createdDateTextView = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.subtitle_text);
                        if (createdDateTextView != null) {
                            TextView item = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.amount_text);
                            if (item != null) {
                                TextView coordinatorLayout = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.total_text);
                                if (coordinatorLayout != null) {
                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.footer_text);
                                    if (textView != null) {
                                        // The root must be a ConstraintLayout, otherwise this cast
                                        // throws ClassCastException.
                                        return new OrderSummaryBinding2((ConstraintLayout) rootView, cardAddressImageView, primaryButton, titleTextView, profileNameTextView, createdDateTextView, item, coordinatorLayout, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
