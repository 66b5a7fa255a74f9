/*
 * Finds six views of a summary block by id (title, subtitle, a divider, price, total and note)
 * under a ConstraintLayout root and keeps them together in one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public final class SummaryRowsBinding {

    private final ConstraintLayout rootView;

    public final TextView noteText;

    public final TextView priceText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView totalText;

    /**
     * Kept as a plain View, since bind looks it up without a cast.
     */
    public final View divider;

    private SummaryRowsBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText, View divider, TextView priceText, TextView totalText, TextView noteText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.priceText = priceText;
        this.totalText = totalText;
        this.noteText = noteText;
    }

    public static SummaryRowsBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id in id; the first null result leaves the labeled block,
        // and the exception then names that id's resource.
        missingId: {
            id = R.id.titleText;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.titleText);
            if (titleText != null) {
                id = R.id.subtitleText;
                TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.subtitleText);
                if (subtitleText != null) {
                    id = R.id.divider;
                    // No cast here, so any view type with this id is accepted; the other five
                    // lookups must return TextViews or their casts throw ClassCastException.
                    View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.divider);
                    if (divider != null) {
                        id = R.id.priceText;
                        TextView priceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.priceText);
                        if (priceText != null) {
                            id = R.id.totalText;
                            TextView totalText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.totalText);
                            if (totalText != null) {
                                id = R.id.noteText;
                                TextView noteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.noteText);
                                if (noteText != null) {
                                    // Reached only when all six views exist; the root itself is
                                    // cast to ConstraintLayout.
                                    return new SummaryRowsBinding((ConstraintLayout) rootView, titleText, subtitleText, divider, priceText, totalText, noteText);
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Example: if priceText is absent, id was last set to R.id.priceText before the failed
        // lookup, so the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
