/*
 * Drives a title/subtitle row through data binding. setText and setChecked store their value, set
 * a dirty bit and request a rebind; executeBindings later pushes only the changed values into the
 * two TextViews. The title shows "ACTUAL CHECK-IN" when checked unboxes to true and "CHECK-IN"
 * otherwise, so a null checked counts as false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckInBinding extends TextPairBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id goes to slot 3 of the array mapBindings fills, which the
        // constructor passes on as the ImageView.
        sViewsWithIds.put(2131362496, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x4, so a new
     * binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public CheckInBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setText(@Nullable java.lang.String text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable java.lang.Boolean checked) {
        this.checked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during the view
            // updates queues a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;
        // checked
        java.lang.Boolean checked = this.checked;
        // ViewDataBinding.safeUnbox(checked)
        boolean checkedUnboxed = false;
        // checked ? "ACTUAL CHECK-IN" : "CHECK-IN"
        java.lang.String checkedTitle = null;

        // Mask 0x6 means checked or invalidate-all; for example, after setChecked(null) the flags
        // are 0x2, safeUnbox gives false and the title becomes "CHECK-IN".
        if ((dirtyFlags & 0x6L) != 0) {

                // read ViewDataBinding.safeUnbox(checked)
                checkedUnboxed = ViewDataBinding.safeUnbox(checked);
            if((dirtyFlags & 0x6L) != 0) {
                if(checkedUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read checked ? "ACTUAL CHECK-IN" : "CHECK-IN"
                checkedTitle = checkedUnboxed ? "ACTUAL CHECK-IN" : "CHECK-IN";
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, checkedTitle);
        }
        // Mask 0x5 means text or invalidate-all, so a call to setChecked alone leaves the subtitle
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, text);
        }
    }

    private CheckInBinding(DataBindingComponent bindingComponent, @NonNull View root0, Object[] bindings) {
        // There are no observed local fields, so onFieldChange has nothing to handle; bindings[3]
        // is the view registered by id in sViewsWithIds.
        super(bindingComponent, root0, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }

}
