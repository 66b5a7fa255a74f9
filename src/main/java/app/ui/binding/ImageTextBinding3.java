/*
 * Declares the views of an image-and-title layout, two images and one text view, together with the
 * DelegatingProvider it displays; subclasses implement setData.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.executors.DelegatingProvider;

public abstract class ImageTextBinding3 extends ViewDataBinding {

    // views
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView titleText;

    protected ImageTextBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageView firstImage, ImageView secondImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // views
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
    }

    /**
     * Stays null until a subclass's setData stores a value here.
     */
    protected DelegatingProvider data;

    public abstract void setData(@Nullable DelegatingProvider data);
}
