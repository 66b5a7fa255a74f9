/*
 * Binds a vertical facility-details screen made of five included layouts to a
 * FacilityDetailsViewModel2. setViewModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings then reads three LiveData values from the view model, re-registers them so that
 * their changes set their own bits, and pushes the view model and those values into the included
 * bindings. mDirtyFlags is the shared state: change handlers OR bits into it under the object
 * lock, and executeBindings takes and clears it in one step. Every pass ends by running each
 * included binding, so it also flushes their pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import airport.ui.FacilityDetailsViewModel2;
import app.coupons2.Facility;

public class FacilityDetailsBinding2 extends FacilityBindingBase {

    // views
    @NonNull
    private final HeaderIncludeBinding2 headerInclude;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CouponIncludeBinding couponInclude;
    @NonNull
    private final ContactIncludeBinding contactInclude;
    @NonNull
    private final MapIncludeBinding mapInclude;

    // bind
    private long mDirtyFlags = -1L;

    /**
     * The root, at index 0, contains five includes placed at binding slots 1 to 5, in the order of
     * the name and layout-id arrays; the size 6 matches the slot count that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = sIncludes();
    private static ViewDataBinding.IncludedLayouts sIncludes() {
        ViewDataBinding.IncludedLayouts ids = new ViewDataBinding.IncludedLayouts(6);
        ids.setIncludes(0
                , new String[] {"facility_details_header", "facility_details_header_banner", "facility_details_reservation_coupon", "facility_details_contact_layout", "facility_details_map"}
                , new int[] {1, 2, 3, 4, 5},
                new int[] {2131558549, 2131558550, 2131558554, 2131558546, 2131558551});
        return ids;
    }
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * bindings comes from mapBindings: slot 0 is the root LinearLayout and slots 1 to 5 are the
     * included bindings, with slot 5 handed to the base class as contactModel; 4 is the number of
     * observed local fields that onFieldChange dispatches on.
     */
    private FacilityDetailsBinding2(@NonNull DataBindingComponent b, @NonNull View root, Object[] bindings) {
        super(b, root, 4, (ContactModel) bindings[5]);
        // bind
        setContainedBinding(this.contactModel);
        this.headerInclude = (HeaderIncludeBinding2) bindings[1];
        setContainedBinding(headerInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding.
        this.rootLayout.setTag(null);
        this.couponInclude = (CouponIncludeBinding) bindings[2];
        setContainedBinding(couponInclude);
        this.contactInclude = (ContactIncludeBinding) bindings[3];
        setContainedBinding(contactInclude);
        this.mapInclude = (MapIncludeBinding) bindings[4];
        setContainedBinding(mapInclude);
        setRootTag(root);
        // Runs last, once every include is assigned, because invalidateAll also invalidates each
        // include and would fail on a null field.
        invalidateAll();
    }

    public FacilityDetailsBinding2(@NonNull DataBindingComponent b, @NonNull View view) {
        this(b, view, mapBindings(b, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock because change handlers write them from observers; the
        // includes are asked only when nothing is pending here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        if (couponInclude.hasPendingBindings()) {
            return true;
        }
        if (contactInclude.hasPendingBindings()) {
            return true;
        }
        if (mapInclude.hasPendingBindings()) {
            return true;
        }
        if (contactModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x20 lies inside every mask in executeBindings, so it
            // alone forces a full pass and earlier bits add nothing.
            mDirtyFlags = 0x20L;
        }
        headerInclude.invalidateAll();
        couponInclude.invalidateAll();
        contactInclude.invalidateAll();
        mapInclude.invalidateAll();
        contactModel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits: 0x1 favorited LiveData, 0x2 filtered-facility LiveData, 0x4 facility state, 0x8
        // contact model, 0x10 view model replaced, 0x20 full invalidation. Local ids 0 to 2 match
        // the slots passed to updateLiveDataRegistration in executeBindings, and 3 is handled as
        // the ContactModel; an unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLiveData((LiveData) object, fieldId);
            case 1 :
                return onChangeMapLiveData((LiveData) object, fieldId);
            case 2 :
                return onChangeCouponLiveData((LiveData) object, fieldId);
            case 3 :
                return onChangeContactViewModel((ContactModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeaderLiveData(LiveData headerLiveData, int fieldId) {
        // Only field id 0 marks a change; returning true tells the base class to schedule a
        // rebind, and false leaves the views as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMapLiveData(LiveData mapLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCouponLiveData(LiveData couponLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContactViewModel(ContactModel contactViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerInclude.setLifecycleOwner(lifecycleOwner);
        couponInclude.setLifecycleOwner(lifecycleOwner);
        contactInclude.setLifecycleOwner(lifecycleOwner);
        mapInclude.setLifecycleOwner(lifecycleOwner);
        contactModel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable FacilityDetailsViewModel2 viewModel) {
        // Bit 0x10 lies inside masks 0x31, 0x32 and 0x34, so a new view model re-reads and
        // re-registers all three LiveData objects, and through 0x30 it is also handed to the
        // includes.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so changes that arrive during
            // binding set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final FacilityDetailsViewModel2 viewModel1 = viewModel;
        Boolean viewModelFavoritedLiveDataOutputGetValue;
        Boolean viewModelFilteredFacilityLiveDataGetValue;
        Facility viewModelFacilityStateGetValue;

        // 0x37 covers every bit except 0x8; a pass with only 0x8 set skips all reads here and just
        // runs the included bindings at the end.
        if ((dirtyFlags & 0x37L) != 0) {
            // Example: the favorited LiveData emits and sets only 0x1, which passes 0x37 and 0x31
            // but not 0x32 or 0x34. Only this value is read, and below only
            // contactInclude.setVisible runs; the other two values stay null but are never
            // applied, because their setters sit behind the same masks.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData viewModelFavoritedLiveDataOutput;
                if ((viewModel1) != null) {
                    // read viewModel.favoritedLiveDataOutput
                    viewModelFavoritedLiveDataOutput = viewModel1.getFavoritedLiveDataOutput();
                } else {
                    // With no view model, the registration below is cleared and the value stays
                    // null.
                    viewModelFavoritedLiveDataOutput = null;
                }
                // Moves the slot-0 observer onto the current LiveData, or drops it when that is
                // null, so later emissions reach onFieldChange as local field 0.
                updateLiveDataRegistration(0, viewModelFavoritedLiveDataOutput);

                if (viewModelFavoritedLiveDataOutput != null) {
                    // read viewModel.favoritedLiveDataOutput.getValue()
                    viewModelFavoritedLiveDataOutputGetValue = (Boolean) viewModelFavoritedLiveDataOutput.getValue();
                } else {
                    viewModelFavoritedLiveDataOutputGetValue = null;
                }
            } else {
                viewModelFavoritedLiveDataOutputGetValue = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData viewModelFilteredFacilityLiveData;
                if ((viewModel1) != null) {
                    // read viewModel.filteredFacilityLiveData
                    viewModelFilteredFacilityLiveData = viewModel1.getFilteredFacilityLiveData();
                } else {
                    viewModelFilteredFacilityLiveData = null;
                }
                updateLiveDataRegistration(1, viewModelFilteredFacilityLiveData);

                if (viewModelFilteredFacilityLiveData != null) {
                    // read viewModel.filteredFacilityLiveData.getValue()
                    viewModelFilteredFacilityLiveDataGetValue = (Boolean) viewModelFilteredFacilityLiveData.getValue();
                } else {
                    viewModelFilteredFacilityLiveDataGetValue = null;
                }
            } else {
                viewModelFilteredFacilityLiveDataGetValue = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData viewModelFacilityState;
                if ((viewModel1) != null) {
                    // read viewModel.facilityState
                    viewModelFacilityState = viewModel1.getFacilityState();
                } else {
                    viewModelFacilityState = null;
                }
                updateLiveDataRegistration(2, viewModelFacilityState);

                if (viewModelFacilityState != null) {
                    // read viewModel.facilityState.getValue()
                    viewModelFacilityStateGetValue = (Facility) viewModelFacilityState.getValue();
                } else {
                    viewModelFacilityStateGetValue = null;
                }
            } else {
                viewModelFacilityStateGetValue = null;
            }
        } else {
            viewModelFavoritedLiveDataOutputGetValue = null;
            viewModelFacilityStateGetValue = null;
            viewModelFilteredFacilityLiveDataGetValue = null;
        }
        // 0x30 means the view model was replaced or everything was invalidated; only then do the
        // includes receive the view model itself.
        if ((dirtyFlags & 0x30L) != 0) {
            this.contactModel.setViewModel(viewModel1);
            this.couponInclude.setViewModel(viewModel1);
            this.contactInclude.setItem(viewModel1);
            this.mapInclude.setItemState(viewModel1);
        }
        // The same Facility value feeds all four includes in the same pass, so they show one
        // snapshot.
        if ((dirtyFlags & 0x34L) != 0) {
            this.headerInclude.setFacility(viewModelFacilityStateGetValue);
            this.couponInclude.setItem(viewModelFacilityStateGetValue);
            this.contactInclude.setModel(viewModelFacilityStateGetValue);
            this.mapInclude.setUiState(viewModelFacilityStateGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.contactInclude.setVisible(viewModelFavoritedLiveDataOutputGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mapInclude.setVisible(viewModelFilteredFacilityLiveDataGetValue);
        }

        // Includes are flushed on every pass, even when no bit here was set, so their own pending
        // changes are applied in this same call.
        executeBindingsOn(this.headerInclude);
        executeBindingsOn(this.couponInclude);
        executeBindingsOn(this.contactInclude);
        executeBindingsOn(this.mapInclude);
        executeBindingsOn(this.contactModel);
    }
}
