/*
 * Abstract base for a data-bound header layout that exposes a close button, itself a
 * ListItemBinding, and a title TextView. Concrete subclasses fill the protected model fields
 * through the three abstract setters. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with one fixed layout id, and the shorter one passes a null
 * binding component.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.Callbacks.CallbackHandler;
import app.coupons2.Facility;

import airport.ui.ServiceInjector;

public abstract class HeaderBindingBase extends ViewDataBinding {

    @NonNull
    public final ListItemBinding closeButton;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * These fields back the three setters; this class only declares them, so their use depends on
     * the subclass.
     */
    protected Facility mHeaderModel;
    protected CallbackHandler mSectionModel;
    protected ServiceInjector mActionModel;

    protected HeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ListItemBinding closeButton, android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
    }
    public abstract void setHeaderModel(@Nullable Facility headerModel);
    public abstract void setSectionModel(@Nullable CallbackHandler sectionModel);
    public abstract void setActionModel(@Nullable ServiceInjector actionModel);
    @NonNull
    public static HeaderBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static HeaderBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only if that layout's binding class extends this base.
        return (HeaderBindingBase)ViewDataBinding.inflateInternal(inflater, 2131558438, root, attachToRoot, bindingComponent);
    }

}
