/*
 * Abstract data-binding base that only hands the binding component, root view and count of
 * observed local fields to ViewDataBinding, adding no views of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of a block of the subscription payments screen (CheckoutFooterBinding); the screen's layout holds none. */
public abstract class DetailedTitleBlockBinding extends ViewDataBinding {
    protected DetailedTitleBlockBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
