/*
 * View binding for a layout whose root is a ConstraintLayout holding a FrameLayout, an icon and
 * four text views. bind looks up each child by id and builds the holder only when all of them are
 * present. Otherwise it fails with the resource name of the first id not found. getRoot exposes
 * the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class HeaderItemBinding {
    @NonNull
    public final FrameLayout selectDatesInput;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView tvSelectDatesFromValue;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView tvSelectDatesToValue;

    /**
     * Argument order is root, frame, icon, then the text views in the order title,
     * select-dates-from value, value, select-dates-to value.
     */
    private HeaderItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.root = constraintLayout;
        this.selectDatesInput = frameLayout;
        this.icon = imageView;
        this.titleView = textView;
        this.tvSelectDatesFromValue = textView2;
        this.valueView = textView3;
        this.tvSelectDatesToValue = textView4;
    }

    @NonNull
    public static HeaderItemBinding bind(@NonNull View view) {
        // id always holds the lookup being attempted, so when a find returns null the exception
        // after the nested checks names that exact view. The first missing id is the one reported,
        // because later lookups are not attempted.
        int id = 2131362190;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131362190);
        if (frameLayout != null) {
            id = 2131362573;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362573);
            if (imageView != null) {
                id = 2131363260;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363260);
                if (textView != null) {
                    id = 2131363263;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363263);
                    if (textView2 != null) {
                        id = 2131363272;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131363272);
                        if (textView3 != null) {
                            id = 2131363277;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131363277);
                            if (textView4 != null) {
                                // Passing view as the root assumes it is a ConstraintLayout; any
                                // other view type throws ClassCastException here.
                                return new HeaderItemBinding((ConstraintLayout) view, frameLayout, imageView, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
