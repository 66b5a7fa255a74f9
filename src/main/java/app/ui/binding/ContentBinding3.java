/*
 * Declares the binding type for a layout that takes a Facility state, an
 * AirportContent.CallbackHandler filter and a ServiceInjector presenter through three abstract
 * setters, and that holds a nested callbacks binding. The model fields are protected so that
 * subclass setters can store them and read them when binding. The static inflate pair builds an
 * instance from one fixed layout, and the shorter form delegates with a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import airport.ui.ServiceInjector;
import app.coupons2.AirportContent;
import app.coupons2.Facility;

public abstract class ContentBinding3 extends ViewDataBinding {
    protected Facility mState;
    protected AirportContent.CallbackHandler mFilter;
    protected ServiceInjector mPresenter;

    public final AbstractScreenBinding callbacks;

    protected ContentBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , AbstractScreenBinding callbacks
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callbacks = callbacks;
    }

    public abstract void setState(Facility state);
    public abstract void setFilter(AirportContent.CallbackHandler filter);
    public abstract void setPresenter(ServiceInjector presenter);

    public static ContentBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ContentBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The fixed integer is passed to inflateInternal as the layout argument. The cast succeeds
        // only if the binding created for that layout is a ContentBinding3.
        return (ContentBinding3) ViewDataBinding.inflateInternal(inflater, 2131558436, root, attachToRoot, bindingComponent);
    }
}
