/*
 * Wraps a header view whose root is a ConstraintLayout, looking up three required children once
 * and keeping them in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for a card header; bind fails fast if any of monthTitle, previousMonth or nextMonth is absent.
 */
public final class CardHeaderBinding {
    private final ConstraintLayout rootView;

    public final ImageView nextMonth;

    public final ImageView previousMonth;

    public final TextView monthTitle;

    private CardHeaderBinding(ConstraintLayout rootView, TextView monthTitle, ImageView previousMonth, ImageView nextMonth) {
        this.rootView = rootView;
        this.monthTitle = monthTitle;
        this.previousMonth = previousMonth;
        this.nextMonth = nextMonth;
    }

    /**
     * Looks up the title, icon and arrow ids in that order; missingId always holds the id being
     * sought, so when a lookup fails the exception names the first absent view and later ones are
     * not searched.
     */
    public static CardHeaderBinding bind(View view) {
        int missingId = R.id.title;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
        if (titleView != null) {
            missingId = R.id.icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);

            if (iconView != null) {
                missingId = R.id.arrow;
                ImageView arrowView = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow);
                if (arrowView != null) {
                    // The icon view becomes previousMonth and the arrow view nextMonth, following
                    // the constructor's parameter order; a root that is not a ConstraintLayout
                    // throws ClassCastException.
                    return new CardHeaderBinding((ConstraintLayout) view, titleView, iconView, arrowView);
                }
            }
        }

        String missingIdName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
