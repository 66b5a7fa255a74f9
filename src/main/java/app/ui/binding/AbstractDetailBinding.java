/*
 * Declares the data-binding contract for a layout with a constraint root, an image and two text
 * views, driven by a CreditCard item and an expanded flag. Subclasses implement the two setters
 * and decide how those values reach the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.coupons2.CreditCard;

public abstract class AbstractDetailBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Both item and expanded hold what the subclass setters store, for its binding pass to read;
     * expanded is a boxed Boolean and may be null.
     */
    protected CreditCard item;
    protected Boolean expanded;

    protected AbstractDetailBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout root, ImageView image, TextView title, TextView subtitle) {
        super(bindingComponent, view, localFieldCount);
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setExpanded(@Nullable Boolean expanded);

    public abstract void setItem(@Nullable CreditCard item);
}
