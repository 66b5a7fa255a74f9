/*
 * Abstract holder for an icon, a label and a Spinner along with a FormViewModel field that
 * subclasses set through setViewModel. The constructor takes the views in the order imageView,
 * textView, spinner and passes i unchanged to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.creditcard.FormViewModel;

public abstract class SpinnerBinding2 extends ViewDataBinding {
    protected FormViewModel viewModel;

    public final Spinner dropdown;

    public final ImageView icon;

    public final TextView label;

    public abstract void setViewModel(FormViewModel formViewModel);

    protected SpinnerBinding2(Object obj, View view, int i, ImageView imageView, TextView textView, Spinner spinner) {
        super(obj, view, i);
        this.icon = imageView;
        this.label = textView;
        this.dropdown = spinner;
    }
}
