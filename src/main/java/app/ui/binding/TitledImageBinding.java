/*
 * Declares no views or variables; its constructor only passes the component, root and observed
 * local-field count up to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of the left half of a panel row (PanelBinding.leftPanel). */
public abstract class TitledImageBinding extends ViewDataBinding {
    protected TitledImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
