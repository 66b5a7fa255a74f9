package androidx.databinding;

import android.view.View;

// Replaces the data-binding runtime (no registry serves it): what creates the binding class of a
// layout. The app's own mapper (generated with its bindings in a real build) extends it.
public abstract class DataBinderMapper {
    /**
     * The library's DataBinderMapper also has a View[] overload and getLayoutId, but this stub
     * declares only this method.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
