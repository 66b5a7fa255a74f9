/*
 * Gives direct references to the child views of the card_result layout, which are found by id
 * without data binding. inflate builds the view tree and hands it to bind, which looks up each
 * required child and throws as soon as one is missing. The root ConstraintLayout is exposed both
 * through getRoot and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ResultCardBinding {
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, because bind passes the root for both.
     */
    public final ConstraintLayout contentLayout;

    public final ImageView chevronImage;

    public final ImageView iconImage;

    public final TextView detailText;

    public final TextView labelText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    private ResultCardBinding(ConstraintLayout rootView, TextView title, ImageView icon, TextView subtitle,
            TextView value, TextView label, ImageView chevron, TextView detail, ConstraintLayout content) {
        this.rootView = rootView;
        this.titleText = title;
        this.iconImage = icon;
        this.subtitleText = subtitle;
        this.valueText = value;
        this.labelText = label;
        this.chevronImage = chevron;
        this.detailText = detail;
        this.contentLayout = content;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with viewGroup as the parent for layout params but without attaching, then adds the
     * view itself when z is true; in that case viewGroup must not be null.
     */
    public static ResultCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.card_result, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up children in a fixed order: title, icon, subtitle, value, label, chevron, detail.
     * The first missing one stops the search. Example: if title_text and icon_image exist but
     * subtitle_text does not, i holds subtitle_text's id and the exception names that resource.
     */
    public static ResultCardBinding bind(View view) {
        // i tracks the id being looked up so a missing view can be reported by name
        int i = R.id.title_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.icon_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.subtitle_text;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.value_text;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = R.id.label_text;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView4 != null) {
                            i = R.id.chevron_image;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView2 != null) {
                                i = R.id.detail_text;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView5 != null) {
                                    // The root view itself must be a ConstraintLayout, or this
                                    // cast throws ClassCastException.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    return new ResultCardBinding(constraintLayout, textView, imageView, textView2, textView3, textView4, imageView2, textView5, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Each assignment to i comes before its lookup,
        // so i holds the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
