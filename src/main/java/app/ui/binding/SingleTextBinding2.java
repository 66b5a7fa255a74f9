/*
 * Abstract data-binding base for a single label bound to an AirportContent callback handler.
 * Subclasses implement setHandler to store it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupons2.AirportContent;

public abstract class SingleTextBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView label;

    /**
     * Stored by the subclass setHandler.
     */
    @Nullable
    protected AirportContent.CallbackHandler handler;

    protected SingleTextBinding2(Object bindingComponent, View root, int localFieldCount, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

    public abstract void setHandler(@Nullable AirportContent.CallbackHandler var1);

}
