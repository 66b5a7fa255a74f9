/*
 * Holds the views of a card layout: its title and an included order-summary layout bound as
 * OrderSummaryBinding2. bind looks up both children under the given root and throws if either is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class CardBinding2 {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final OrderSummaryBinding2 actions;
    @NonNull
    public final TextView title;

    private CardBinding2(@NonNull CardView rootView, @NonNull OrderSummaryBinding2 actions,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.actions = actions;
        this.title = title;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardBinding2 bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so leaving the block reports the id that was not
        // found.
        missingId: {
            id = R.id.actions;
            View actions = ViewBindings.findChildViewById(rootView, id);
            // A missing actions view ends the block with id still set to R.id.actions.
            if (actions != null) {
                OrderSummaryBinding2 binding_actions = OrderSummaryBinding2.bind(actions);
                id = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // The root is cast to CardView, so a root of another type fails here with a
                    // ClassCastException.
                    return new CardBinding2((CardView) rootView, binding_actions, title);
                }
                break missingId;
            }
        }
        // getResourceName turns the id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
