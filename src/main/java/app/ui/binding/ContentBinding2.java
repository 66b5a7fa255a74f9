/*
 * Binds a screen made of two included layouts, a header in binding slot 3 and content in slot 2,
 * to a ReservationPaymentViewModel. The outer binding owns only the root and a NestedScrollView.
 * setViewModel, invalidateAll and setLifecycleOwner are passed down to both child bindings, and
 * hasPendingBindings also reports pending work in either child. In pendingFlags, bits 1 and 2
 * record changes in the header and content bindings, bit 4 a new view model and bit 8
 * invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.booking.ReservationPaymentViewModel;

public class ContentBinding2 extends InflatableLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    private long pendingFlags;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final NestedScrollView scrollView;

    static {
        // There are four slots: the root (index 0) includes the toolbar layout into slot 3, and
        // the scroll view (index 1) includes the content layout into slot 2, so no id map is
        // needed.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[]{"points_toolbar"}, new int[]{3}, new int[]{2131558765});
        includes.setIncludes(1, new String[]{"points_fragment_content"}, new int[]{2}, new int[]{2131558760});
    }

    public ContentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private ContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (IconRowBinding) bindings[3], (ScreenBinding) bindings[2]);
        this.pendingFlags = -1;
        // Registers both children as contained in this binding, so their pending work is run from
        // executeBindings below.
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.contentInclude);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.scrollView = (NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        // The own flags are read under the lock, but the children are asked outside it because
        // they keep their own state.
        if (this.contentInclude.hasPendingBindings()) {
            return true;
        }
        if (this.headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 8;
        }
        this.contentInclude.invalidateAll();
        this.headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarViewModel((IconRowBinding) data, fieldId);
            case 1:
                return onChangeContentViewModel((ScreenBinding) data, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarViewModel(IconRowBinding toolbarViewModel, int fieldId) {
        // Only field id 0 counts as a change; any other id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentViewModel(ScreenBinding contentViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentInclude.setLifecycleOwner(lifecycleOwner);
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable ReservationPaymentViewModel viewModel) {
        this.data = viewModel;
        synchronized (this) {
            this.pendingFlags |= 4;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        ReservationPaymentViewModel vm = this.data;
        // Mask 12 is bits 4 and 8, so the model is handed to both children after setViewModel or
        // invalidateAll; bits 1 and 2 on their own do not push it again.
        if ((dirtyFlags & 12) != 0) {
            this.headerInclude.setViewModel(vm);
            this.contentInclude.setViewModel(vm);
        }
        // Runs each child's own pending bindings on every pass, whatever the mask held.
        executeBindingsOn(this.contentInclude);
        executeBindingsOn(this.headerInclude);
    }
}
