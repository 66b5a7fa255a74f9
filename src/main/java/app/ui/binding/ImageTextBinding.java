/*
 * Holds the image_text layout's image and text views together with a MissingCreditsViewModel.
 * Subclasses implement setViewModel; getViewModel returns the last stored model, or null before
 * one is set. The inflate methods build instances through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.di.MissingCreditsViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final TextView textView;

    protected MissingCreditsViewModel viewModel;

    public abstract void setViewModel(MissingCreditsViewModel missingCreditsViewModel);

    public MissingCreditsViewModel getViewModel() {
        return viewModel;
    }

    protected ImageTextBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Calls getDefaultComponent and discards the result, then delegates with a null component; z
     * is the attach-to-parent flag.
     */
    public static ImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    public static ImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ImageTextBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.image_text, viewGroup, z, obj);
    }
}
