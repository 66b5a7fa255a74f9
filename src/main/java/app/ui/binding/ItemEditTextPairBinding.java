/*
 * Binds the title and subtitle strings into two edit fields. Each setter stores its value, ORs in
 * its own bit (0x1 for title, 0x2 for subtitle) and requests a rebind. executeBindings takes and
 * clears the bits, then writes only the fields whose bit is set, or all of them when the
 * full-invalidate bit 0x4 is set. Nothing is observed, so onFieldChange never reports a change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemEditTextPairBinding extends ItemEditTextBinding {

    private long dirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two labels are located by id at binding indices 3 and 4 and are never bound to a
        // value.
        sViewsWithIds.put(2131362413, 3);
        sViewsWithIds.put(2131362592, 4);
    }



    public ItemEditTextPairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));

    }
    private ItemEditTextPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (TextView) bindings[3]
                , (EditText) bindings[2]
                , (TextView) bindings[4]
        );
        this.titleEdit.setTag(null);
        this.subtitleEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
            setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4, which matches both the 0x5 and the 0x6 mask, so both fields are
            // rewritten on the next pass.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
        }

    @Override
    protected boolean onFieldChange(int localFieldID, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(@Nullable String terms) {
        this.titleText = terms;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitleText = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps any bits set during the pass for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String title = this.titleText;
        String subtitle = this.subtitleText;

        // For example, after setTitle alone the flags are 0x1. 0x1 & 0x5 is nonzero, so the title
        // is written. 0x1 & 0x6 is zero, so the subtitle field keeps whatever the user typed.
        if ((dirtyFlags & 0x5) != 0) {
            TextViewBindingAdapter.setText(this.titleEdit,  title );
        }
        if ((dirtyFlags & 0x6) != 0) {
            TextViewBindingAdapter.setText(this.subtitleEdit,  subtitle );
        }
    }


}
