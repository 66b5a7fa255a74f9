/*
 * Binds a coordinator layout that holds a scroll view, a floating action button and an included
 * content layout to a facility view model. Changes are tracked as bits in dirtyFlags: 0x1 when the
 * included binding reports a change, 0x2 when the view model is set and 0x4 for a full rebind.
 * executeBindings consumes those bits under the same lock that sets them. It pushes the view model
 * into the included binding, wires the button's click listener and then runs the included
 * binding's pending work. A button click reads the current facility state and passes it to
 * onFavoriteToggled.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import airport.ui.FacilityDetailsViewModel2;
import app.coupons2.Facility;
import app.ui.callback.ClickListenerImpl;

public class FabBinding extends ScrollFabBinding implements ClickListenerImpl.ClickCallback {

    @NonNull private static final IncludedLayouts INCLUDES;
    @Nullable private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        // Four binding slots; the view in slot 1 (the scroll view) contains one included layout,
        // which is mapped into slot 3.
        INCLUDES = new IncludedLayouts(4);
        INCLUDES.setIncludes(1,
                new String[]{"facility_details_fragment_content"}, new int[]{3},
                new int[]{2131558548});
        SPARSE_VIEW_IDS = null;
    }

    /**
     * Bits: 0x1 included content changed, 0x2 view model set, 0x4 full rebind.
     */
    private long dirtyFlags;
    @NonNull
    private final View.OnClickListener clickListener;
    @NonNull
    private final CoordinatorLayout rootLayout;

    public FabBinding(@NonNull final DataBindingComponent bindingComponent,
                      @NonNull final View root) {
        // mapBindings walks the root view and fills an Object array indexed by slot, which the
        // private constructor casts into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_VIEW_IDS));
    }

    private FabBinding(@NonNull final DataBindingComponent bindingComponent,
                       @NonNull final View root,
                       @NonNull final Object[] bindings) {
        // One local observable field, slot 0, is the included binding, matching case 0 in
        // onFieldChange.
        super(
                bindingComponent,
                root,
                1, (FacilityBindingBase) bindings[3], (FloatingActionButton) bindings[2], (NestedScrollView)bindings[1]);
        // Starts fully dirty, though invalidateAll below overwrites this with 0x4.
        this.dirtyFlags = -1L;
        // Registers the included binding as a child so lifecycle and rebind calls reach it.
        this.setContainedBinding(this.includedBinding);
        this.fab.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView.setTag(null);
        this.setRootTag(root);
        // The listener id 1 is passed back to onClick, which ignores it because this binding has
        // only one click target.
        this.clickListener = new ClickListenerImpl(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; the included binding is checked afterwards without
        // holding it.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: a full rebind bit covers every case because each mask in
            // executeBindings includes 0x4.
            this.dirtyFlags = 0x4L;
        }
        // The included binding is reset as well; otherwise a full refresh would leave the child's
        // views stale.
        this.includedBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onContentChanged((FacilityBindingBase) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so LiveData observed inside the included layout follows the same
        // lifecycle.
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onContentChanged(final FacilityBindingBase includedBinding, final int fieldId) {
        // Only field id 0 (the whole object) marks the content dirty; property-specific ids are
        // ignored and reported as unhandled.
        if (fieldId == 0L) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final FacilityDetailsViewModel2 viewModel) {
        // The model is stored before the flag is raised, so a rebind that runs right after sees
        // the new value.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // Reads the field once so a concurrent setViewModel cannot swap it between the null check
        // and the call.
        final FacilityDetailsViewModel2 viewModel = this.viewModel;
        if (viewModel != null) {
            final LiveData facilityState = viewModel.getFacilityState();
            if (facilityState != null) {
                // The LiveData value may still be null here and is passed through as is.
                viewModel.onFavoriteToggled((Facility) facilityState.getValue());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock; changes that arrive during binding set fresh bits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final FacilityDetailsViewModel2 viewModel = this.viewModel;
        // Mask 0x6: a new view model (0x2) or a full rebind (0x4). A lone 0x1 from the included
        // binding skips this step.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.includedBinding.setViewModel(viewModel);
        }
        // The listener is attached only on a full rebind, since it reads this.viewModel at click
        // time and need not change when the model does.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.fab.setOnClickListener(this.clickListener);
        }
        // Runs the included binding's own pending work in the same pass, after its view model was
        // updated.
        ViewDataBinding.executeBindingsOn(this.includedBinding);
    }
}
