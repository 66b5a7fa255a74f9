/*
 * Declares the binding type for a layout that nests two child bindings, a BaseCheckInBinding
 * header and a CheckoutBinding footer, around a divider view. It takes an ActionHandler view
 * model, a CharSequence title and a DateListItem model through abstract setters that subclasses
 * implement. The static inflate pair builds an instance from one fixed layout, and the shorter
 * form passes a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.DateListItem;
import app.reservations.ActionHandler;

public abstract class HeaderBinding2 extends ViewDataBinding {
    protected ActionHandler mViewModel;
    protected CharSequence mTitle;
    protected DateListItem mModel;

    public final BaseCheckInBinding header;
    public final CheckoutBinding footer;
    public final View divider;

    protected HeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , BaseCheckInBinding header
        , CheckoutBinding footer
        , View divider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.footer = footer;
        this.divider = divider;
    }

    public abstract void setViewModel(ActionHandler viewModel);
    public abstract void setTitle(CharSequence title);
    public abstract void setModel(DateListItem model);

    public static HeaderBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static HeaderBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The fixed integer is the layout argument to inflateInternal. The cast holds only if that
        // layout's binding is a HeaderBinding2.
        return (HeaderBinding2) ViewDataBinding.inflateInternal(inflater, 2131558596, root, attachToRoot, bindingComponent);
    }
}
