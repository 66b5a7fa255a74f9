/*
 * Declares the data-binding contract for a clickable list row with an icon, title, badge, arrow
 * and separator, driven by a ProgressModel item and a ProgressListener callback.
 * ClickableCardBinding2 implements the setters, stores both values here and reads them when
 * rebinding and on click.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.booking.ProgressListener;
import app.booking.ProgressModel;

public abstract class AbstractItemBinding extends ViewDataBinding {
    /**
     * Starts null; in ClickableCardBinding2 a null callback turns clicks into no-ops.
     */
    protected ProgressListener callback;
    protected ProgressModel item;
    public final ImageView icon;
    public final View separator;
    public final View badge;
    public final View arrow;
    public final TextView title;

    protected AbstractItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, View separator, View badge, View arrow, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.separator = separator;
        this.badge = badge;
        this.arrow = arrow;
        this.title = title;
    }

    public abstract void setCallback(@Nullable ProgressListener callback);

    public abstract void setItem(@Nullable ProgressModel item);
}
