/*
 * Binds a ReservationDetailsViewModel onto a list screen whose loading area is an included
 * ActionBinding2. The editable-state LiveData drives the empty text's visibility, and the
 * loading-state LiveData and the view model are passed down to the included binding. A click on
 * the empty text calls onRetry. Changes come in through three onFieldChange slots, setViewModel
 * and invalidateAll. executeBindings clears the flags, re-reads only what the set bits need and
 * then always runs the included binding's own pending work, and invalidation, pending checks and
 * the lifecycle owner are passed on to it too.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdaptersKt;
import app.coupons2.Resource;
import app.reservations.ReservationDetailsViewModel;
import app.ui.binding.generated.callback.ClickHandler;

public class ListStatusBinding extends ListBinding3 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Root index 0 includes the loading_status layout, whose binding is placed at index 2 of
        // the bindings array. The recycler view is found by id at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"loading_status"}, new int[] {2}, new int[] {2131558618});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    private final ConstraintLayout mRoot;

    private final View.OnClickListener mCallback;

    /**
     * Bits: 0x1 means the included binding changed, 0x2 editable state changed, 0x4 loading state
     * changed, 0x8 view model replaced and 0x10 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ListStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }


    /**
     * Bit 0x1 falls outside every mask in executeBindings. It only causes a rebind pass, whose
     * effect is the executeBindingsOn call on the included binding.
     */
    private boolean onChangeLoadingStatus(ActionBinding2 LoadingStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItem(LiveData<?> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because this binding's pass
        // is what flushes it.
        if (loadingStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        // Invalidating the child as well makes the next pass rewrite every included view, not just
        // the ones fed from this binding.
        loadingStatus.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingStatus((ActionBinding2) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelItem((LiveData<?>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included binding observe LiveData under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ReservationDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ReservationDetailsViewModel viewModel = this.viewModel;

        if (viewModel != null) {

            // With no view model set, the click does nothing.
            viewModel.onRetry();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource viewModelLoadingState = null; LiveData<?> viewModelLoadingState1 = null; ReservationDetailsViewModel viewModel = this.viewModel;
        Boolean viewModelEditableStateGet = null; LiveData<Boolean> viewModelEditableState = null;

        if ((dirtyFlags & 0x1eL) != 0) {

                // 0x1a covers editable state, view model or full invalidation, and 0x1c covers
                // loading state, view model or full invalidation. Setting a new view model (0x8)
                // therefore re-reads and re-registers both LiveData values.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                                viewModelEditableState = viewModel.getEditableState();
                        }

                        updateLiveDataRegistration(1, viewModelEditableState);

                        if (viewModelEditableState != null) {
                                viewModelEditableStateGet = viewModelEditableState.getValue();
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                                viewModelLoadingState1 = viewModel.getLoadingState();
                        }

                        updateLiveDataRegistration(2, viewModelLoadingState1);

                        if (viewModelLoadingState1 != null) {
                                // The raw value is cast to Resource, so a value of any other type
                                // throws a ClassCastException here.
                                viewModelLoadingState = (Resource) viewModelLoadingState1.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.loadingStatus.setDetail(viewModelLoadingState);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Only a view-model change or a full invalidation sends the view model again. LiveData
            // emissions leave the summary as it was.
            this.loadingStatus.setSummary(viewModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.emptyText.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.emptyText, viewModelEditableStateGet);
        }
        // This runs on every pass, including one triggered only by bit 0x1, so the included views
        // are updated along with this binding.
        ViewDataBinding.executeBindingsOn(this.loadingStatus);
    }
    private ListStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three local field slots: the included binding at 0 and the two LiveData values
        // at 1 and 2.
        super(bindingComponent, root, 3
            , (ActionBinding2) bindings[2]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[3]
            );
        // Marks loadingStatus as contained in this binding, so its rebind requests are handled
        // through this binding's pass.
        setContainedBinding(this.loadingStatus);
        this.emptyText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        this.mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }
}
