/*
 * Abstract data-binding base for a section of three text views, title, body and footer, bound to a
 * header item held in mViewModel. Subclasses supply setSectionModel, and inflate creates them from
 * a fixed layout resource id through inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.MyAccountItem;

public abstract class TextSectionBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final TextView footerView;
    /**
     * Protected, with no accessor in this class.
     */
    protected MyAccountItem.Header mViewModel;

    /**
     * The three views arrive already resolved; only the field count goes to ViewDataBinding.
     */
    protected TextSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView bodyView, TextView footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.footerView = footerView;
    }

    public abstract void setSectionModel(@Nullable MyAccountItem.Header ViewModel);

    @NonNull
    public static TextSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static TextSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the inflated layout's binding is not a
        // TextSectionBinding.
        return (TextSectionBinding) ViewDataBinding.inflateInternal(inflater, 2131558711, root, attachToRoot, component);
    }
}
