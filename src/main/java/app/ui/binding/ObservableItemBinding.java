/*
 * Abstract binding with no view fields, only two variables that subclasses set: an item id and an
 * action handler. inflate builds it from its layout through the data binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.reservations.ActionHandler;

public abstract class ObservableItemBinding extends ViewDataBinding {
    /**
     * A primitive long, so it reads 0 rather than null until setItemId runs.
     */
    protected long itemId;
    protected ActionHandler item;

    protected ObservableItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItemId(long itemId);

    public abstract void setItem(ActionHandler item);

    public static ObservableItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    public static ObservableItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // inflateInternal supplies the concrete binding for this layout, which is cast to this
        // base type.
        return (ObservableItemBinding)inflateInternal(inflater, 2131558793, root, attachToRoot,
                component);
    }
}
