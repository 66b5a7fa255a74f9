/*
 * Binds a checkable row: a CheckModel gives the checkbox its checked listener and the subtitle its
 * text, and a selected flag sets the checkbox's enabled look. It observes no fields (local field
 * count 0), so onFieldChange always reports no change. All updates go through the dirty bits that
 * executeBindings reads.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.CheckModel;
import app.binding.BindingAdaptersKt;

public class CheckableItemBinding2 extends CheckableItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // One view with an id goes to slot 3, which the constructor passes as the first TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361899, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 4 is a full rebind. executeBindings treats bit 1 as model-related and bit 2 as
     * selected-related. The value -1 holds until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public CheckableItemBinding2(DataBindingComponent var1, View var2) {
        this(var1, var2, ViewDataBinding.mapBindings(var1, var2, 4, sIncludes,
            sViewsWithIds));
    }

    private CheckableItemBinding2(DataBindingComponent var1, View var2, Object[] var3) {
        super(var1, var2, 0, (TextView) var3[3],
            (CheckBox) var3[1], (TextView) var3[2]);
        this.checkBox.setTag(null);
        this.subtitle.setTag(null);
        this.rootLayout = (ConstraintLayout) var3[0];
        this.rootLayout.setTag(null);
        this.setRootTag(var2);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits count, since it has no included children.
            return (dirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies in both masks of executeBindings, so on its own it refreshes every view.
            dirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int var1, Object var2, int var3) {

        return false;
    }

    @Override
    protected void executeBindings() {
        long var1;
        CheckModel var3;
        boolean var4;
        synchronized (this) {
            // The bits are read and cleared under the lock, so bits set during the pass wait for
            // the next one.
            var1 = dirtyFlags;
            dirtyFlags = 0L;
        }

        var3 = this.model;
        var4 = this.selected;

        // Mask 5 is 1|4 and gates the updates that use the model; mask 6 is 2|4 and gates the one
        // that uses selected. For example, after invalidateAll the bits are 4, both masks match,
        // and all three adapter calls run.
        long var6 = 5L & var1;
        long var8 = 6L & var1;

        if (var6 != 0L) {
            BindingAdaptersKt.bindCheckedListener(this.checkBox, var3);

            BindingAdaptersKt.setTermsText(this.subtitle, var3);
        }

        if (var8 != 0L) {
            // The third argument is passed as null.
            BindingAdaptersKt.setEnabledWithAlphaInverse(this.checkBox, var4, null);
        }
    }

}
