/*
 * Abstract data-binding base holding an icon and four text views for a Facility item plus a
 * ChatInjector view model; subclasses implement both setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import airport.ui.ChatInjector;
import app.coupons2.Facility;

public abstract class DetailBinding3 extends ViewDataBinding {
    @Bindable
    protected Facility item;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final TextView extraView;
    @Bindable
    protected ChatInjector viewModel;

    /**
     * The views arrive as title, subtitle, icon, value, then extra, which differs from the field
     * order, so callers must match this parameter order.
     */
    protected DetailBinding3(Object obj, View view, int localFieldCount, TextView textView, TextView textView2, ImageView imageView, TextView textView3, TextView textView4) {
        super(obj, view, localFieldCount);
        this.titleView = textView;
        this.subtitleView = textView2;
        this.icon = imageView;
        this.valueView = textView3;
        this.extraView = textView4;
    }

    public abstract void setItem(@Nullable Facility facility);

    public abstract void setViewModel(@Nullable ChatInjector chatInjector);
}
