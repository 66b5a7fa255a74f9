/*
 * Abstract data-binding holder for the content layout, keeping final references to an icon, a
 * title, a divider, a count and a subtitle view. It also holds two nullable variables that
 * concrete subclasses fill through setState and setItem. Callers create it through the inflate
 * methods, which inflate R.layout.content and cast the resulting binding to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.R;
import app.airport.ui.ItemPresenter;
import app.coupons2.Facility;

public abstract class ContentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView subtitleText;

    @Nullable
    protected ItemPresenter statusBinding;
    @Nullable
    protected Facility couponModel;

    /**
     * Subclasses pass the views in the order title, subtitle, divider, icon, count, which differs
     * from the field order above, so arguments must follow this signature and not the
     * declarations.
     */
    protected ContentBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleText, TextView subtitleText, View divider, ImageView iconView
            , TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.iconView = iconView;
        this.countText = countText;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup root, boolean attachToRoot,
                                    @Nullable Object bindingComponent) {
        // The cast succeeds only if the layout maps to this class or a subclass; any other binding
        // type throws a ClassCastException here.
        return ((ContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content, root, attachToRoot, bindingComponent));
    }

    public abstract void setState(@Nullable ItemPresenter State);

    public abstract void setItem(@Nullable Facility Item);

}
