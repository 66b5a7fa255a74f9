/*
 * Binds a pair of included checkable rows to a car care presenter and to per-row state. Each
 * setter stores a value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * then pushes only the values whose bits are set into the two row bindings. Both rows share the
 * same listener and highlight flag, while checked state and filter state are set per row. Changes
 * reported by either row set bits that no mask covers, so they only cause the rows' own pending
 * bindings to run at the end of each pass. Lifecycle owner and invalidation are forwarded to both
 * rows.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.booking.CarCarePresenter;
import app.coupons2.CarCareModel;

public class CarCareItemBinding extends ToggleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout linearLayout;
    /**
     * Bits: 1 and 2 mean the rows at local fields 0 and 1 changed. 4 is setSecondListener, 8
     * setModel, 16 flagTwo, 32 setFirstListener, 64 flagOne and 128 flagThree. 256 means a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;

    public CarCareItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CarCareItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields, one per included row. Both rows come from the include slots
        // 1 and 2, which use the same layout.
        super(bindingComponent, root, 2, (CheckableRowBinding)bindings[2], (CheckableRowBinding)bindings[1]);
        setContainedBinding(this.firstSwitch);
        setContainedBinding(this.secondSwitch);
        this.linearLayout = (LinearLayout)bindings[0];
        this.linearLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The field names are crossed: setFirstListener stores into secondListener and
        // setSecondListener into firstListener. These reads cross them back, so the value passed
        // to setFirstListener reaches firstSwitch and the value passed to setSecondListener
        // reaches secondSwitch.
        CarCareModel.CarCareItem firstListener = this.secondListener;
        CarCarePresenter model = this.model;
        boolean flagTwo = this.flagTwo;
        CarCareModel.CarCareItem secondListener = this.firstListener;
        boolean flagOne = this.flagOne;
        boolean flagThree = this.flagThree;
        // Each mask is 256 plus one setter's bit, so a full invalidate applies every value and a
        // setter re-applies only its own. For example, setFlagThree leaves flags at 128, and only
        // 128 & 384 is non-zero, so only secondSwitch's checked state is updated.
        long dirtyFlagsTwo = dirtyFlags & 260L;
        long dirtyFlagsFour = dirtyFlags & 264L;
        long dirtyFlagsSixteen = dirtyFlags & 272L;
        long dirtyFlagsThirtyTwo = dirtyFlags & 288L;
        long dirtyFlagSixtyFour = dirtyFlags & 320L;
        long dirtyFlagOneTwentyEight = dirtyFlags & 384L;
        if (dirtyFlagsFour != 0L) {
            // Both rows get the same presenter as their listener.
            this.firstSwitch.setListener(model);
            this.secondSwitch.setListener(model);
        }

        if (dirtyFlagsSixteen != 0L) {
            this.firstSwitch.setHighlighted(flagTwo);
            this.secondSwitch.setHighlighted(flagTwo);
        }

        if (dirtyFlagSixtyFour != 0L) {
            this.firstSwitch.setChecked(flagOne);
        }

        if (dirtyFlagsThirtyTwo != 0L) {
            this.firstSwitch.setFilterState(firstListener);
        }

        if (dirtyFlagOneTwentyEight != 0L) {
            this.secondSwitch.setChecked(flagThree);
        }

        if (dirtyFlagsTwo != 0L) {
            this.secondSwitch.setFilterState(secondListener);
        }

        // Always run, so row changes flagged only by bits 1 or 2 are applied here.
        executeBindingsOn(this.secondSwitch);
        executeBindingsOn(this.firstSwitch);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 256 also clears row bits 1 and 2. The rows are invalidated separately just
            // below.
            this.mDirtyFlags = 256L;
        }
        this.secondSwitch.invalidateAll();
        this.firstSwitch.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.secondSwitch.hasPendingBindings()) {
            return true;
        }
        return (this.firstSwitch.hasPendingBindings());
    }

    @Override
    public void setFlagOne(boolean flagOne) {
        this.flagOne = flagOne;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setFlagTwo(boolean flagTwo) {
        this.flagTwo = flagTwo;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setFlagThree(boolean flagThree) {
        this.flagThree = flagThree;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        this.notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setFirstListener(CarCareModel.CarCareItem firstListener) {
        this.secondListener = firstListener;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void setSecondListener(CarCareModel.CarCareItem secondListener) {
        this.firstListener = secondListener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public void setModel(CarCarePresenter model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.secondSwitch.setLifecycleOwner(lifecycleOwner);
        this.firstSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 goes to onPrimaryRowChanged and field 1 to onSecondaryRowChanged. Any
        // other id reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onSecondaryRowChanged((CheckableRowBinding)object, fieldId);
        }
        return onPrimaryRowChanged((CheckableRowBinding)object, fieldId);
    }

    private boolean onSecondaryRowChanged(CheckableRowBinding row, int fieldId) {
        // Only field id 0 counts as a change. Returning true lets the base binding schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onPrimaryRowChanged(CheckableRowBinding row, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    static {
        // Both includes use the same layout and are placed in slots 1 and 2 of the root. No other
        // views need ids, so the id table is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"car_care_item_price_vehicle_text", "car_care_item_price_vehicle_text"},
                new int[] {1, 2},
                new int[] {2131558484, 2131558484});
        sViewsWithIds = null;
    }
}
