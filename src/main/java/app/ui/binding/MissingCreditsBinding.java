/*
 * Binds a scroll view that holds a container, an included layout, an image and a text view to a
 * missing-credits view model. The model is forwarded to the included binding. Bit 0x1 records a
 * view-model change and 0x2 a full rebind. No observable fields are registered, so only
 * setViewModel and invalidateAll schedule work. Each executeBindings call also drives the included
 * binding's pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.di.MissingCreditsViewModel;

public class MissingCreditsBinding extends ImageTextBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        INCLUDES = new IncludedLayouts(5);
        // The view in slot 1 (the container) includes one layout, which mapBindings places in slot
        // 2.
        INCLUDES.setIncludes(1,
                new String[]{"missing_credits_enter_ticket_num"},
                new int[]{2},
                new int[]{2131558663});
        (SPARSE_VIEW_IDS = new SparseIntArray()).put(2131363188, 3);
        // These two view ids map to slots 3 and 4, which the constructor casts to the text view
        // and the image view.
        SPARSE_VIEW_IDS.put(2131362515, 4);
    }

    @NonNull private final ScrollView scrollView;
    @NonNull private final LinearLayout container;
    @NonNull private final LoadingButtonBinding3 enterTicketNumBinding;
    /**
     * Bits: 0x1 view model set, 0x2 full rebind.
     */
    private long dirtyFlags;

    public MissingCreditsBinding(@NonNull final DataBindingComponent bindingComponent,
                                 @NonNull final View root) {
        // Five slots in all: root, container, included binding, text and image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, SPARSE_VIEW_IDS));
    }

    private MissingCreditsBinding(@NonNull final DataBindingComponent bindingComponent,
                                  @NonNull final View root,
                                  @NonNull final Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange has only a default branch.
        super(
                bindingComponent,
                root,
                0, (ImageView) bindings[4],
                (TextView)bindings[3]);
        // Starts fully dirty; invalidateAll below replaces this with 0x2.
        this.dirtyFlags = -1L;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        // The included binding is assigned and registered as a child in one step so it receives
        // lifecycle and rebind calls.
        this.setContainedBinding(this.enterTicketNumBinding = (LoadingButtonBinding3) bindings[2]);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is either this binding's flags or the included binding's own pending state.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.enterTicketNumBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x2 so the next executeBindings treats everything as changed.
            this.dirtyFlags = 0x2L;
        }
        this.enterTicketNumBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false: with no registered observable fields, no field change can dirty this
        // binding.
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.enterTicketNumBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable final MissingCreditsViewModel model) {
        // Assigns the inherited viewModel field, then raises bit 0x1 under the lock.
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so bits set during binding survive to the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MissingCreditsViewModel viewModel = this.viewModel;
        // Mask 0x3: either a new view model or a full rebind pushes the model, which may be null,
        // into the included binding.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.enterTicketNumBinding.setViewModel(viewModel);
        }
        // Runs the included binding's pending work in the same pass, even when this binding had
        // nothing to do.
        ViewDataBinding.executeBindingsOn(this.enterTicketNumBinding);
    }
}
