/*
 * Abstract data-binding base for a row whose concrete subclass shows a ListItem.IconItem. The item
 * is held in a protected field that getItem reads back, and setItem is left to the subclass.
 * inflate goes through the library's inflateInternal, which returns the generated binding for the
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ListItem;

/** Base of a detail row with an icon and a title, bound to an icon item. */
public abstract class IconTitleItemBinding extends ViewDataBinding {
    /**
     * Null until something assigns it; getItem returns it as is.
     */
    @Nullable
    protected ListItem.IconItem item;

    protected IconTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public ListItem.IconItem getItem() {
        return item;
    }

    public abstract void setItem(@Nullable ListItem.IconItem item);

    @NonNull
    public static IconTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<IconTitleItemBinding>inflateInternal(inflater, 2131558603, root, attachToRoot, null);
    }
}
