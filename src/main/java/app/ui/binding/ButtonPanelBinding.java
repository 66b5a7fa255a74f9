/*
 * Holds a panel's two buttons and two text views as final fields set once by the constructor, plus
 * a PanelViewModel field that subclasses fill through setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import panel.PanelViewModel;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.Button leftButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.Button rightButton;
    @NonNull
    public final android.widget.TextView subtitleText;
    // variables
    protected PanelViewModel viewModel;

    /**
     * Passes the root view and local field count to ViewDataBinding unchanged, then keeps the four
     * views the subclass hands in.
     */
    protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button leftButton
        , android.widget.TextView titleText
        , android.widget.Button rightButton
        , android.widget.TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.titleText = titleText;
        this.rightButton = rightButton;
        this.subtitleText = subtitleText;
    }
    /**
     * Subclasses implement this, and the parameter is nullable, so every implementation must
     * accept null.
     */
    public abstract void setViewModel(@Nullable PanelViewModel ViewModel);

}
