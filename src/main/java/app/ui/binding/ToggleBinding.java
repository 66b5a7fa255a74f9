/*
 * Abstract data-binding holder for two included checkable rows. It keeps three boolean flags, two
 * nullable car-care items and a nullable presenter as variables, which concrete subclasses store
 * through the six setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.booking.CarCarePresenter;
import app.coupons2.CarCareModel;

public abstract class ToggleBinding extends ViewDataBinding {

    /**
     * These are bindings of included rows, not views, and each has its own views and variables.
     */
    @NonNull
    public final CheckableRowBinding firstSwitch;
    @NonNull
    public final CheckableRowBinding secondSwitch;

    /**
     * The boolean variables start false and the object ones start null until a subclass setter
     * assigns them.
     */
    protected boolean flagOne;
    @Nullable
    protected CarCareModel.CarCareItem firstListener;
    protected boolean flagTwo;
    protected boolean flagThree;
    @Nullable
    protected CarCareModel.CarCareItem secondListener;
    @Nullable
    protected CarCarePresenter carWashModel;

    /**
     * Rows arrive first, then second, matching the field order.
     */
    protected ToggleBinding(Object bindingComponent, View root, int localFieldCount
            , CheckableRowBinding firstSwitch, CheckableRowBinding secondSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }

    public abstract void setFlagOne(boolean FlagOne);

    public abstract void setFirstListener(@Nullable CarCareModel.CarCareItem FirstListener);

    public abstract void setFlagTwo(boolean FlagTwo);

    public abstract void setSecondListener(@Nullable CarCareModel.CarCareItem SecondListener);

    public abstract void setFlagThree(boolean FlagThree);

    public abstract void setModel(@Nullable CarCarePresenter Model);

}
