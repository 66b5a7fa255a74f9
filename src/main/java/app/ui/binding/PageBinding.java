/*
 * Abstract binding for a page with one button and two variables, a facility model and a service
 * injector state, which subclasses store through the two abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import airport.ui.ServiceInjector;
import app.coupons2.Facility;

public abstract class PageBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    protected Facility mPageModel;
    protected ServiceInjector mPageState;

    protected PageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setModel(@Nullable app.coupons2.Facility model);
    public abstract void setState(@Nullable airport.ui.ServiceInjector state);

}
