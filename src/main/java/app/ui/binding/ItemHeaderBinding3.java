/*
 * Abstract binding for a reservation header row with title, icon, subtitle, value, divider and
 * footer views, plus an item variable and a presenter variable for a concrete subclass to render.
 * The static inflate methods create it from its layout resource through the data-binding library;
 * the three-argument overload passes a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.ReservationItem;
import app.di.AccountEventsListener;

public abstract class ItemHeaderBinding3 extends ViewDataBinding {
    /**
     * Constructor to bind the views that will be used
     */

    protected ItemHeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView
            , ImageView iconView
            , TextView subtitleView
            , TextView valueView
            , View dividerView
            , TextView footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.dividerView = dividerView;
        this.footerView = footerView;
    }

    // views
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final View dividerView;
    public final TextView footerView;
    /**
     * presenter and itemModel are set through the abstract setters and read by the subclass when
     * it binds.
     */
    protected AccountEventsListener presenter;
    // variables
    protected ReservationItem itemModel;


    public static ItemHeaderBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    public static ItemHeaderBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // inflateInternal inflates the layout and returns its generated binding. The cast needs
        // that binding to extend this class, or it throws ClassCastException.
        return (ItemHeaderBinding3) ViewDataBinding.inflateInternal(inflater, 2131558430, parent, attachToParent, bindingComponent);
    }

    public abstract void setItem(ReservationItem model);

    public abstract void setPresenter(AccountEventsListener presenter);
}
