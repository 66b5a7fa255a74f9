/*
 * Abstract binding for a layout with a title, a subtitle and an icon, taking a string and a
 * checked flag as variables; the protected fields hold those values for the subclass that
 * implements the two setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding3 extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView iconView;
    protected String text;
    protected Boolean checked;

    protected TextPairBinding3(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleView, TextView subtitleView, ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    public abstract void setText(@Nullable java.lang.String text);
    public abstract void setChecked(@Nullable java.lang.Boolean checked);

}
