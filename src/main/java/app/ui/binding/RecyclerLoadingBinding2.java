/*
 * Binds a frame layout that holds a recycler view and an included loading layout. The inherited
 * view model is passed to the included binding whenever either of the low two dirty bits is set.
 * No observable fields are registered, so rebinding follows only invalidation and the superclass's
 * state. The included binding's bindings run at the end of each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.airport.ui.BenefitsViewModelContract;

public class RecyclerLoadingBinding2 extends RecyclerViewBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        INCLUDES = new IncludedLayouts(3);
        // The root view in slot 0 includes one layout, which is mapped to slot 1.
        INCLUDES.setIncludes(0,
                new String[] {"loading_listener_layout"}, new int[] {1},
                new int[] {2131558615});
        // The recycler view is found by id and placed in slot 2.
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(2131362371, 2);
    }

    @NonNull private final FrameLayout rootLayout;
    @NonNull private final LoadingButtonBinding loadingListenerLayout;
    private long dirtyFlags;

    public RecyclerLoadingBinding2(@NonNull final DataBindingComponent bindingComponent,
                                   @NonNull final View root) {
        // Three slots: root frame layout, included binding and recycler view.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 3, INCLUDES, SPARSE_VIEW_IDS));
    }

    private RecyclerLoadingBinding2(@NonNull final DataBindingComponent bindingComponent,
                                    @NonNull final View root,
                                    @NonNull final Object[] bindings) {
        // Zero local observable fields; the recycler view from slot 2 becomes the superclass's
        // field.
        super(
                bindingComponent,
                root,
                0
                , (RecyclerView) bindings[2]
        );
        // Starts fully dirty; invalidateAll below narrows this to 0x2.
        this.dirtyFlags = -1L;
        this.loadingListenerLayout = (LoadingButtonBinding) bindings[1];
        // Registers the included layout as a child binding so rebinds and lifecycle changes reach
        // it.
        this.setContainedBinding(loadingListenerLayout);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags under the lock first, then the included binding's pending state.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.loadingListenerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit; assignment clears any other bits.
            this.dirtyFlags = 2L;
        }
        this.loadingListenerLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields, so every change notification is reported as unhandled.
        switch (localFieldId) {

            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reads the inherited field once so one value is used for the whole pass.
        final BenefitsViewModelContract viewModel = this.viewModel;
        // Mask 0x3 covers the full-rebind bit 0x2 and bit 0x1; a null model is passed through
        // unchanged.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.loadingListenerLayout.setViewModel(viewModel);
        }
        // Runs the included binding's pending work in the same pass.
        ViewDataBinding.executeBindingsOn(this.loadingListenerLayout);
    }
}
