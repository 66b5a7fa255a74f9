/*
 * Ties a SearchParkingViewModel to a panel whose two included input bindings, progress bar and
 * action button change as the model's flows emit. The model's enabled flow and UiState flow are
 * observed in slots 0 and 2, and the included bindings report in slots 1 and 3; each change sets a
 * dirty bit. executeBindings re-reads just the affected flows, pushes UiState pieces down into the
 * included bindings, then runs their pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also forward to both included bindings so parent and children rebind and
 * observe together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.airport3.SearchParkingViewModel;
import app.binding.BindingAdaptersKt;
import app.forms.field.DropdownField;
import app.forms.field.FormField;
import app.ui.binding.generated.callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds the payment panel: two included input layouts, three optional view stubs, a progress bar
 * and one action button, all driven by a single SearchParkingViewModel.
 */
public class CheckoutPaymentBindingImpl extends MainPanelBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 enabled flow, 0x2 and 0x8 the included bindings, 0x4 UiState flow, 0x10 a new view
     * model, 0x20 full rebind.
     */
    private long mDirtyFlags;

    public CheckoutPaymentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view)
    {
        // Ten view slots; the static block places the two included layouts at 7 and 8 and views
        // found by id at 4, 5, 6 and 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private CheckoutPaymentBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] objArr) {
        // Slots 4, 5 and 6 may be null in the inflated layout, so each is wrapped in its binding
        // only when present and passed as null otherwise; the -1 set next is replaced by
        // invalidateAll at the end of the constructor.
        super(bindingComponent, _root, 4, (TextInputBinding) objArr[7], (TextView) objArr[9], (Button) objArr[2], (CalendarBinding) (objArr[5] != null ? CalendarBinding.bind((View) objArr[5]) : null), (HeaderItemBinding) (objArr[4] != null ? HeaderItemBinding.bind((View) objArr[4]) : null), (ProgressBar) objArr[3], (InputFieldBinding) objArr[8], (PickerBinding) (objArr[6] != null ? PickerBinding.bind((View) objArr[6]) : null));
        this.mDirtyFlags = -1;
        // Marking the included bindings as contained routes a rebind they request through this
        // parent.
        setContainedBinding(this.facilityInput);
        this.actionButton.setTag((Object) null);
        this.progressBar.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag((Object) null);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) objArr[1];
        this.mboundView1 = constraintLayout2;
        constraintLayout2.setTag((Object) null);
        setContainedBinding(this.promoCodeInput);
        setRootTag(_root);
        this.mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    private boolean onChangeAutocompleteInput(TextInputBinding binding, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeCheckoutInput(InputFieldBinding checkoutInputBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeStateLiveData(StateFlow stateValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeValidLiveData(StateFlow validValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work can sit in either child even when this binding's own flags are clear.
        if (this.facilityInput.hasPendingBindings()) {
            return true;
        }
        return this.promoCodeInput.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        // Children are invalidated too, so a full rebind here also refreshes them.
        this.facilityInput.invalidateAll();
        this.promoCodeInput.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object obj, int n2) {
        // Slot 0 falls through to the enabled-flow handler at the end; 1 and 3 are the included
        // bindings, 2 the UiState flow, and any other slot returns false.
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        return false;
                    }
                    return this.onChangeCheckoutInput((InputFieldBinding) obj, n2);
                } else {
                    return this.onChangeStateLiveData((StateFlow) obj, n2);
                }
            } else {
                return this.onChangeAutocompleteInput((TextInputBinding) obj, n2);
            }
        }
        return this.onChangeValidLiveData((StateFlow) obj, n2);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same owner, so their observations follow the same lifecycle as this
        // panel.
        this.facilityInput.setLifecycleOwner(lifecycleOwner);
        this.promoCodeInput.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable SearchParkingViewModel searchParkingViewModel) {
        // The field is set outside the lock; the 0x10 bit then makes both the 0x31 and 0x34 blocks
        // re-read from the new model on the next pass.
        this.mViewModel = searchParkingViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int n, View view) {
        SearchParkingViewModel searchParkingViewModel = this.mViewModel;
        if (searchParkingViewModel != null) {
            searchParkingViewModel.onSearchClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean active;
        FormField formField;
        Boolean _boolean;
        DropdownField dropdownField;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SearchParkingViewModel searchParkingViewModel = this.mViewModel;
        // 0x35 covers the view model, both flows and the full bit; 0x2 and 0x8 are not in it, so a
        // change inside an included binding skips this block and is handled by executeBindingsOn
        // at the end.
        if ((0x35 & dirtyFlags) != 0L) {
            if ((0x31 & dirtyFlags) != 0L) {
                StateFlow enabledValue = searchParkingViewModel != null ? searchParkingViewModel.getStateFlow() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, enabledValue);
                _boolean = enabledValue != null ? (Boolean) enabledValue.getValue() : null;
            } else {
                _boolean = null;
            }
            if ((0x34 & dirtyFlags) != 0L) {
                StateFlow stateValue = searchParkingViewModel != null ? searchParkingViewModel.getUiState() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, stateValue);
                // A null UiState, from a missing model or a null flow value, leaves the dropdown
                // and promo fields null and the loading flag false.
                SearchParkingViewModel.UiState value = stateValue != null ? (SearchParkingViewModel.UiState) stateValue.getValue() : null;
                if (value != null) {
                    dropdownField = value.getAirportsState();
                    active = value.isSubmitLoading();
                    formField = value.getPromoCode();
                }
                else {
                    formField = null;
                    dropdownField = null;
                    active = false;
                }
            } else {
                formField = null;
                active = false;
                dropdownField = null;
            }
        } else {
            active = false;
            formField = null;
            _boolean = null;
            dropdownField = null;
        }
        // Example: UiState emits with submit loading true, setting bit 0x4; this block hands the
        // airports state and promo code to the included bindings and passes true to
        // setVisibleOrGone for the progress bar, while the 0x31 block below is skipped.
        if ((dirtyFlags & 0x34L) != 0L) {
            this.facilityInput.setViewModel(dropdownField);
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, active);
            this.promoCodeInput.setInputViewModel(formField);
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            // Attached only on a full rebind, because mCallback1 is final and never changes.
            this.actionButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            BindingAdaptersKt.setEnabledWithAlpha(this.actionButton, _boolean, null);
        }
        // Children run their pending bindings after receiving new values above, so they update
        // within this same pass.
        ViewDataBinding.executeBindingsOn(this.facilityInput);
        ViewDataBinding.executeBindingsOn(this.promoCodeInput);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        String[] strings = new String[]{"bf_checkout_input_autocomplete", "bf_checkout_input"};
        int[] arr = new int[]{7, 8};
        int[] iArray = new int[]{2131558468, 2131558467};
        // Both included layouts sit inside view slot 1 and land in slots 7 and 8 with the listed
        // layout resources.
        sIncludes.setIncludes(1, strings, arr, iArray);
        sViewsWithIds.put(2131362192, 4);
        sViewsWithIds.put(2131362029, 5);
        sViewsWithIds.put(2131363174, 6);
        sViewsWithIds.put(2131361907, 9);
    }
}
