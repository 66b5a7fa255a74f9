/*
 * Holds a card row's icon, card, badge, title and subtitle views, found by id under a LinearLayout
 * root, and can inflate its fixed layout before binding it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.R;

public final class ItemCardBinding3 {

    public final ImageView badge;

    public final CardView card;

    public final ImageView icon;

    public final TextView subtitle;

    public final TextView title;

    private final LinearLayout rootView;

    private ItemCardBinding3(LinearLayout rootView, ImageView icon, CardView card, ImageView badge, TextView title, TextView subtitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.card = card;
        this.badge = badge;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ItemCardBinding3 bind(View rootView) {
        int id;
        // id is updated before each lookup in the order icon, card, badge, title, subtitle, so
        // leaving the block, by a break or by falling out when the icon is absent, throws with the
        // name of the first missing view.
        missingId: {
            id = R.id.icon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon != null) {
                id = R.id.card;
                CardView card = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.card);
                if (card != null) {
                    id = R.id.badge;
                    ImageView badge = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.badge);
                    if (badge != null) {
                        id = R.id.title;
                        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title);
                        if (title != null) {
                            id = R.id.subtitle;
                            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.subtitle);
                            if (subtitle != null) {
                                return new ItemCardBinding3((LinearLayout) rootView, icon, card, badge, title, subtitle);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemCardBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters, then adds the
        // view itself when asked; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(2131558585, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind casts the inflated root to LinearLayout, so the layout's root view must be one.
        return bind(root);
    }

    /**
     * Returns the root captured in bind, which is the same view that inflate created.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

}
