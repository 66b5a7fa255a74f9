/*
 * Wraps a ConstraintLayout that holds a title, subtitle and icon, three label/value TextView pairs
 * and two Barrier views, and exposes a typed field for each. The static bind looks up every child
 * by resource id in a fixed order. It either returns a fully populated instance or throws, naming
 * the first child it could not find. The private constructor only stores what bind found, and the
 * root is kept privately with no accessor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class DetailsBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.ImageView iconImage;

    /**
     * A Barrier holds no content, but bind still requires it to exist.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier topBarrier;

    @NonNull
    public final android.widget.TextView labelOneText;

    @NonNull
    public final android.widget.TextView valueOneText;

    @NonNull
    public final android.widget.TextView labelTwoText;

    @NonNull
    public final android.widget.TextView valueTwoText;

    @NonNull
    public final android.widget.TextView labelThreeText;

    @NonNull
    public final android.widget.TextView valueThreeText;

    @NonNull
    public final androidx.constraintlayout.widget.Barrier bottomBarrier;

    private DetailsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView subtitleText,
        @NonNull android.widget.ImageView iconImage, @NonNull androidx.constraintlayout.widget.Barrier topBarrier,
        @NonNull android.widget.TextView labelOneText,
        @NonNull android.widget.TextView valueOneText, @NonNull android.widget.TextView labelTwoText,
        @NonNull android.widget.TextView valueTwoText,
        @NonNull android.widget.TextView labelThreeText,
        @NonNull android.widget.TextView valueThreeText,
        @NonNull androidx.constraintlayout.widget.Barrier bottomBarrier) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.topBarrier = topBarrier;
        this.labelOneText = labelOneText;
        this.valueOneText = valueOneText;
        this.labelTwoText = labelTwoText;
        this.valueTwoText = valueTwoText;
        this.labelThreeText = labelThreeText;
        this.valueThreeText = valueThreeText;
        this.bottomBarrier = bottomBarrier;
    }

    @NonNull
    public static DetailsBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it holds the missing view's id;
        // getResourceName turns that id into the resource's full name for the message.
        int id;
        // A null lookup jumps past the return to the throw below and skips the remaining lookups;
        // for example, if the icon is absent, the title and subtitle are found and then id is left
        // at the icon's id.
        missingId: {
            id = 2131361902;
            // findChildViewById returns a plain View, so a view with this id of another type fails
            // this cast with ClassCastException.
            android.widget.TextView titleText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, 2131361902);
            if (titleText == null) {
                break missingId;
            }

            id = 2131361903;
            android.widget.TextView subtitleText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, 2131361903);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131361947;
            android.widget.ImageView iconImage = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, 2131361947);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131361951;
            androidx.constraintlayout.widget.Barrier topBarrier = (androidx.constraintlayout.widget.Barrier) ViewBindings.findChildViewById(rootView, 2131361951);
            if (topBarrier == null) {
                break missingId;
            }

            id = 2131362071;
            android.widget.TextView labelOneText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, 2131362071);
            if (labelOneText == null) {
                break missingId;
            }

            id = 2131362073;
            android.widget.TextView valueOneText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, 2131362073);
            if (valueOneText == null) {
                break missingId;
            }

            id = 2131362076;
            android.widget.TextView labelTwoText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, 2131362076);
            if (labelTwoText == null) {
                break missingId;
            }

            id = 2131362081;
            android.widget.TextView valueTwoText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, 2131362081);
            if (valueTwoText == null) {
                break missingId;
            }

            id = 2131362084;
            android.widget.TextView labelThreeText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, 2131362084);
            if (labelThreeText == null) {
                break missingId;
            }

            id = 2131362085;
            android.widget.TextView valueThreeText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, 2131362085);
            if (valueThreeText == null) {
                break missingId;
            }

            id = 2131363046;
            androidx.constraintlayout.widget.Barrier bottomBarrier = (androidx.constraintlayout.widget.Barrier) ViewBindings.findChildViewById(rootView, 2131363046);
            if (bottomBarrier == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here,
            // after all eleven children were found.
            return new DetailsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, titleText,
                subtitleText, iconImage, topBarrier, labelOneText, valueOneText, labelTwoText,
                valueTwoText, labelThreeText, valueThreeText, bottomBarrier);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
