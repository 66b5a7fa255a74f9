/*
 * Declares an icon and a title view plus a nullable DelegatingProvider variable, leaving
 * setViewModel abstract for a concrete binding to supply the code that applies it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.executors.DelegatingProvider;

public abstract class IconLabelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    @Bindable
    protected DelegatingProvider viewModel;

    /**
     * Stores the two resolved views in final fields after passing the rest to ViewDataBinding.
     */
    protected IconLabelBinding(Object bindingComponent, View root, int bindingIndex, ImageView iconView, TextView titleView) {
        super(bindingComponent, root, bindingIndex);
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable DelegatingProvider ViewModel);
}
