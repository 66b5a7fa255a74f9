/*
 * Abstract base holding the title and subtitle TextViews plus the count and label values that
 * subclasses store in setCount and setLabel and read back when updating the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CountTextBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    protected Integer count;
    protected String label;

    protected CountTextBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setLabel(String s);
    public abstract void setCount(Integer count);

}
