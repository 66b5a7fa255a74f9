/*
 * Declares the data-binding contract for a detail layout. It holds four view references handed in
 * by a subclass constructor and three bindable variables whose setters the subclass implements.
 * The static inflate overloads build the concrete binding for the layout through inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ActionModel;
import app.coupons2.Airport;

public abstract class DetailBinding extends ViewDataBinding {

    public final View headerView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView valueView;
    protected Airport mHeaderItem;
    protected Integer mColorRes;
    protected ActionModel mDetail;

    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View headerView, TextView titleView,
            TextView subtitleView, TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout resource and returns the binding registered for it.
        // It attaches the result to root only when attachToRoot is true.
        return inflateInternal(inflater, 2131558444, root, attachToRoot, bindingComponent);
    }

    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so no custom binding component is passed to
        // inflateInternal.
        return inflate(inflater, root, attachToRoot, null);
    }

    public abstract void setHeaderItem(
            Airport headerItem);

    public abstract void setColorRes(
            Integer colorRes);

    public abstract void setDetail(
            ActionModel detail);
}
