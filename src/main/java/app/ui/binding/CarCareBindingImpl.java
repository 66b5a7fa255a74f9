/*
 * Binds one list row: a text label shown above the title, plus an included header binding that
 * receives a presenter, a row model and three boolean flags. Each setter stores its value, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock. It pushes only the groups whose bits are set into the header and the label, then
 * runs the header's own pending bindings.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.binding.BindingAdaptersKt;
import app.booking.CarCarePresenter;
import app.coupons2.CarCareModel;

public class CarCareBindingImpl extends ListRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;
    /**
     * Bit map: 0x1 is a header field change and 0x2 the row model. 0x4 is the presenter, and 0x8,
     * 0x10 and 0x20 come from setEnabled, setSelected and setExpanded. 0x40 is full invalidation.
     * The field starts as all ones until the constructor's invalidateAll sets it to 64.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are four binding slots. Slot 0 is the root, and its included header layout fills
        // slot 2. The view with R.id.filter fills slot 3, and the label in slot 1 is found through
        // its layout tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"car_care_item_content"}, new int[]{2}, new int[]{R.layout.car_care_item_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter, 3);
    }

    public CarCareBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CarCareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (ToggleSettingsBinding) bindings[2],
                (View) bindings[3],
                (TextView) bindings[1]
        );
        // Makes this binding the header's containing binding, so the header's rebind requests go
        // through this binding.
        setContainedBinding(header);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This is checked outside the lock. A header with its own pending work also counts, even
        // when this row's bits are all clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, the bit every mask in executeBindings includes, so the next pass
            // refreshes every group.
            mDirtyFlags = 64L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the header include, the single observed field declared to the
                // base class.
                return onChangeInclude((ToggleSettingsBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeInclude(ToggleSettingsBinding include, int fieldId) {
        // Field id 0 means the whole object changed, and only that case sets bit 0x1. No mask in
        // executeBindings tests 0x1, so the next pass just reruns the header's bindings.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setToggleState(CarCarePresenter toggleState) {
        this.toggleState = toggleState;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.expanded = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.enabled = expanded;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setRowState(CarCareModel rowState) {
        this.rowState = rowState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during the pass sets a fresh
        // bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarCareModel rowStateValue = rowState;
        String rowStateLabelValue = null;
        String textAboveTextValue = null;
        CarCarePresenter toggleStateValue = toggleState;
        boolean enabledValue = false;
        boolean selectedValue = false;
        boolean expandedValue = false;
        boolean rowStateTextAboveBooleanValue = false;
        // 0x42 means the row model changed or a full refresh is due. Example: setRowState sets
        // 0x2, so this block and the label/header-item block run, while the 0x44, 0x48, 0x50 and
        // 0x60 blocks are skipped.
        if ((dirtyFlags & 0x42L) != 0) {
            if (rowStateValue != null) {
                textAboveTextValue = rowStateValue.getTextAboveTitle();
            }
            // This is true for null or empty text, and a true value hides the label below.
            rowStateTextAboveBooleanValue = TextUtils.isEmpty(textAboveTextValue);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Bit 0x8 is set by setEnabled, which writes field expanded; that value is forwarded
            // to the header's setExpanded below.
            enabledValue = this.expanded;
        }
        if ((dirtyFlags & 0x50L) != 0) {
            selectedValue = this.selected;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            expandedValue = this.enabled;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.header.setViewModel(toggleStateValue);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.header.setExpanded(enabledValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.header.setSelected(selectedValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.header.setEnabled(expandedValue);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.header.setItem(rowStateValue);
            TextViewBindingAdapter.setText(this.label, textAboveTextValue);
            BindingAdaptersKt.setGoneIf(this.label, rowStateTextAboveBooleanValue);
        }
        // This runs on every pass, even with no bits set, so header changes flagged only through
        // 0x1 are still applied.
        ViewDataBinding.executeBindingsOn(header);
    }
}
