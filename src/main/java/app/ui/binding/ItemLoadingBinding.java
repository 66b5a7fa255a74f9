/*
 * Binds an OnboardingViewModel to a title text and two included bindings, header and
 * loadingStatus, while observing three of the model's LiveData values. The dirtyFlags bits work as
 * follows: 0x1, 0x2 and 0x4 are the selected items, facility result and selected-item flag (local
 * fields 0 to 2). 0x8 and 0x10 are the two included bindings, 0x20 is the item itself and 0x40 is
 * a full invalidate. executeBindings rereads only the LiveData whose bits are set, pushes the
 * values into views and included bindings, then runs their pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.coupons2.Facility;
import app.coupons2.Resource;
import app.onboarding.OnboardingViewModel;
import app.ui.binding.generated.callback.ClickHandler;

public class ItemLoadingBinding extends ItemHeaderBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

        /**
         * Starts with all bits set, so the binding reports pending work until the constructor's
         * invalidateAll narrows the flags to 0x40.
         */
        private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The root at index 0 includes two layouts whose bindings land at indices 2 and 3.
        sIncludes.setIncludes(0, new String[]{"primary_facility_edit_button", "loading_status"}
                , new int[]{2, 3}
                , new int[]{2131558782, 2131558618});

        sViewsWithIds = new SparseIntArray();
        // These views are found by id rather than by tag and fill indices 4, 5 and 6.
        sViewsWithIds.put(2131362506, 4);
        sViewsWithIds.put(2131363176, 5);
        sViewsWithIds.put(2131362208, 6);
    }
    /**
     * The only click source, created with id 1, so onClick never inspects sourceId; it is set on
     * titleText during a full bind.
     */
    private final View.OnClickListener clickListener;

    public ItemLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));

    }
    private ItemLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 matches the five cases in onFieldChange; the casts rely on the index
        // layout set up in sIncludes and sViewsWithIds.
        super(bindingComponent, root, 5
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (ImageView) bindings[4]
                , (SummaryBinding) bindings[2]
                , (ActionBinding2) bindings[3]
                , (TextView) bindings[5]
        );
        this.titleText.setTag(null);
        setContainedBinding(this.header);
        setContainedBinding(this.loadingStatus);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
            setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies inside every mask in executeBindings, so a full invalidate rereads all
            // three LiveData values and refreshes every view and included binding.
            dirtyFlags = 0x40;
        }
        this.header.invalidateAll();
        loadingStatus.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        if (loadingStatus.hasPendingBindings()) {
            return true;
        }
        return false;
        }

    @Override
    protected boolean onFieldChange(int localFieldID, @Nullable Object object, int fieldId) {
        // Ids 0 to 2 are the observed LiveData and 3 and 4 the included bindings; the casts must
        // follow that order, and an unknown id reports no change.
        switch (localFieldID) {
        case 0 :
            return onChangeStatusLiveData((LiveData<?>) object, fieldId);
            case 1 :
                return onChangeDataLiveData((LiveData<?>) object, fieldId);
            case 2 :
                return onChangeErrorLiveData((LiveData<?>) object, fieldId);
            case 3 :
                return onChangeLoadingState((SummaryBinding) object, fieldId);
            case 4 :
                return onChangeFacilityState((ActionBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFacilityState(ActionBinding2 object, int fieldId) {
        // Field id 0 marks the whole object as changed; any other property id returns false and
        // leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingState(SummaryBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorLiveData(LiveData<?> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataLiveData(LiveData<?> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusLiveData(LiveData<?> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings get the same owner, so their own observations follow the same
        // lifecycle.
        this.header.setLifecycleOwner(lifecycleOwner);
        this.loadingStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItem(@Nullable OnboardingViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x20 falls inside every LiveData mask, so a new item re-registers all three
            // observations; it is outside 0x40, so the click listener is not set again.
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // With no item set, the click is dropped.
        OnboardingViewModel model = item;
        // model != null
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {

            model.postFinish();
        }
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        OnboardingViewModel item = this.item;
        Resource itemSelectedItemsGetValue = null;
        LiveData<Resource> itemSelectedItemsLiveData = null;
        Facility facilityResultGetValue = null;
        Boolean itemSelectedItemsVisibleGetValue = null;
        LiveData<Facility> itemFacilityResultLiveData = null;
        LiveData<Boolean> itemSelectedItemsVisibleLiveData = null;

        // The outer mask 0x67 is the union of the three inner masks, so all LiveData reads are
        // skipped when only an included binding changed. For example, a selected-items update
        // gives flags 0x1. Only the 0x61 branch runs, so just that value is reread, and below only
        // loadingStatus.setDetail is called.
        if ((dirtyFlags & 0x67) != 0) {
            if ((dirtyFlags & 0x61) != 0) {
                if (item != null) {
                    // read item.getSelectedItems()
                    itemSelectedItemsLiveData = item.getSelectedItems();
                }
                // Ties local field 0 to the current LiveData, replacing any earlier one, so its
                // updates return as onChangeStatusLiveData and set bit 0x1.
                updateLiveDataRegistration(0, itemSelectedItemsLiveData);

                if (itemSelectedItemsLiveData != null) {
                    // read item.getSelectedItems().getValue()
                    itemSelectedItemsGetValue = itemSelectedItemsLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x62) != 0) {
                if (item != null) {
                    // read item.getFacilityResult()
                    itemFacilityResultLiveData = item.getFacilityResult();
                }
                updateLiveDataRegistration(1, itemFacilityResultLiveData);

                if (itemFacilityResultLiveData != null) {
                    // read item.getFacilityResult().getValue()
                    facilityResultGetValue = itemFacilityResultLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x64) != 0) {
                if (item != null) {
                    // read item.getSelectedItemFlag()
                    itemSelectedItemsVisibleLiveData = item.getSelectedItemFlag();
                }
                updateLiveDataRegistration(2, itemSelectedItemsVisibleLiveData);

                if (itemSelectedItemsVisibleLiveData != null) {
                    // read item.getSelectedItemFlag().getValue()
                    itemSelectedItemsVisibleGetValue = itemSelectedItemsVisibleLiveData.getValue();
                }
            }
        }
        // Runs only on a full invalidate: it attaches the click listener and sets a constant
        // visible state on loadingStatus.
        if ((dirtyFlags & 0x40) != 0) {
            this.titleText.setOnClickListener(clickListener);
            this.loadingStatus.setVisible(true);
        }
        if ((dirtyFlags & 0x64) != 0) {
            // A null flag value, whether from a missing item or a missing LiveData, is passed on
            // to the adapter as null.
            BindingAdaptersKt.setVisibleOrGone(this.titleText, itemSelectedItemsVisibleGetValue);
        }
        if ((dirtyFlags & 0x62) != 0) {
            this.header.setModel(facilityResultGetValue);
        }
        if ((dirtyFlags & 0x60) != 0) {
            // Both included bindings receive the item itself; only an item change or a full
            // invalidate reaches this block.
            this.header.setItem(item);
            this.loadingStatus.setSummary(item);
        }
        if ((dirtyFlags & 0x61) != 0) {
            this.loadingStatus.setDetail(itemSelectedItemsGetValue);
        }
        executeBindingsOn(this.header);
        executeBindingsOn(this.loadingStatus);
    }

}
