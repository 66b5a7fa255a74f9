/*
 * Abstract base for the detail_content_title layout that exposes its icon, title and subtitle and
 * declares setItem for a subclass to implement. Both inflate overloads go through
 * ViewDataBinding.inflateInternal, which returns the concrete binding for that layout. The shorter
 * overload uses DataBindingUtil's default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.reservations.BookingEvent;

public abstract class PreviewItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    protected PreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static PreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // The caller's attachToRoot is passed straight through, so true attaches the inflated view
        // to root during inflation.
        return ViewDataBinding.inflateInternal(inflater, R.layout.detail_content_title, root, attachToRoot, _bindingComponent);
    }

    public abstract void setItem(@Nullable BookingEvent.NoOp item);

}
