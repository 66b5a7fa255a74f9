/*
 * Declares the two icons and the label of an icon-and-text layout, plus a locator view model slot
 * whose setter subclasses supply.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.parking.spacephoto.LocatorViewModel;

public abstract class IconTextBinding extends ViewDataBinding {
    public final ImageView iconLeft;
    public final TextView label;
    public final ImageView iconRight;
    /**
     * Stored by subclasses through setViewModel; no getter is declared here.
     */
    protected LocatorViewModel viewModel;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconLeft, TextView label, ImageView iconRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconLeft = iconLeft;
        this.label = label;
        this.iconRight = iconRight;
    }

    public abstract void setViewModel(LocatorViewModel viewModel);
}
