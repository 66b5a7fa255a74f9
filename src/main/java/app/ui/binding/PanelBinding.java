/*
 * Abstract binding for a layout made of two included image panels and a view field, holding a date
 * row as its listener variable. getListener returns what setListener stored, and inflate builds
 * the layout through the data binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.billing.payments.DetailRow;

public abstract class PanelBinding extends ViewDataBinding {
    public final TitledImageBinding leftPanel;
    /**
     * Its type differs from leftPanel's, so the two panels are not interchangeable.
     */
    public final TitleImageBinding rightPanel;
    public final View rootView;
    protected DetailRow.DateRow listener;

    protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TitledImageBinding leftPanel, TitleImageBinding rightPanel, View rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.rootView = rootView;
    }

    public DetailRow.DateRow getListener() {
        // Null until a subclass's setListener stores a value.
        return listener;
    }

    public abstract void setListener(DetailRow.DateRow listener);

    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return (PanelBinding)inflateInternal(inflater, 2131558832, root, attachToRoot,
                component);
    }
}
