/*
 * Abstract binding base that holds two included bindings (an IconLabelBinding and a
 * FramedImageBinding), an ImageView and a TextView, plus one DelegatingProvider variable set
 * through the abstract setModel. The constructor stores the references a concrete subclass hands
 * in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.executors.DelegatingProvider;

public abstract class BaseModelBinding extends ViewDataBinding {

    // views
    @NonNull
    public final IconLabelBinding includedHeader;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final FramedImageBinding footerBinding;
    // variables
    protected DelegatingProvider model;

    protected BaseModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconLabelBinding includedHeader
        , ImageView logoView
        , TextView labelView
        , FramedImageBinding footerBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedHeader = includedHeader;
        this.logoView = logoView;
        this.labelView = labelView;
        this.footerBinding = footerBinding;
    }

    /**
     * The subclass stores the value in model and decides how it reaches the views.
     */
    public abstract void setModel(@Nullable DelegatingProvider Model);
}
