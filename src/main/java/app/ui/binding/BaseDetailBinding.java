/*
 * Abstract data-binding holder for a detail layout that keeps six view references and one
 * MonthlySubscription variable for subclasses to render. A concrete subclass passes the views in
 * from its mapped binding array and implements setItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupons2.MonthlySubscription;

public abstract class BaseDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    // variables
    protected MonthlySubscription mItem;

    /**
     * Views arrive in a different order from the field declarations, and each is assigned to its
     * same-named field, so subclasses must pass them by position in this parameter order.
     */
    protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView thumbnail
        , TextView titleText
        , TextView subtitleText
        , TextView authorText
        , TextView durationText
        , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authorText = authorText;
        this.durationText = durationText;
        this.statusText = statusText;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setItem(@Nullable MonthlySubscription item);

}
