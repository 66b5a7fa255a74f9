/*
 * Binds a filter form of five spinners and one search field to an AddVehicleContract whose
 * properties are LiveData. Each LiveData is observed as a numbered local field, and a change to
 * field n sets bit 1 << n. A new contract sets 0x1000 and full invalidation sets 0x2000.
 * executeBindings reads only the LiveData groups whose bits are set, re-registers observation on
 * the current contract's LiveData, then pushes items, selections, the enabled state and visibility
 * into the views. The contract itself is handed to the spinner and text adapters along with the
 * values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.vehicle.add.AddVehicleContract;

import java.util.List;

public class FormBindingImpl extends FooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;
    /**
     * Bits 0x1 to 0x800 are the twelve LiveData fields, 0x1000 is the contract and 0x2000 is full
     * invalidation. The field starts as all ones until invalidateAll sets it to 0x2000.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Views with these ids fill slots 7 to 12. Slots 1 to 6 are the tagged inputs and slot 0
        // is the root, thirteen slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_make_label, 7);
        sViewsWithIds.put(R.id.filter_type_label, 8);
        sViewsWithIds.put(R.id.weight_string, 9);
        sViewsWithIds.put(R.id.weight_label, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.filter_year_label, 12);
    }

    public FormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The twelve local fields match the twelve LiveData properties observed, ids 0 to 11.
        super(bindingComponent, root, 12,
                (TextView) bindings[11],
                (Spinner) bindings[2],
                (TextView) bindings[8],
                (Spinner) bindings[4],
                (TextView) bindings[7],
                (Spinner) bindings[1],
                (EditText) bindings[6],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (Spinner) bindings[5],
                (TextView) bindings[12],
                (Spinner) bindings[3]
        );
        // Clears the binding tags the mapping used, so they do not stay on the views.
        typeSpinner.setTag(null);
        rangeSpinner.setTag(null);
        sortSpinner.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        searchField.setTag(null);
        statusSpinner.setTag(null);
        yearSpinner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8192 is 0x2000, which every group mask in executeBindings contains, so everything is
            // rebound on the next pass.
            mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to one handler that sets bit 1 << id. The handler names do not
        // follow the ids: for example, id 2 goes to onChangeViewModelZero, which sets 0x4.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelOne((LiveData) object, fieldId);
            }
            case 1: {
                return onChangeViewModelTwo((LiveData) object, fieldId);
            }
            case 2: {
                return onChangeViewModelZero((LiveData) object, fieldId);
            }
            case 3: {
                return onChangeViewModelThree((LiveData) object, fieldId);
            }
            case 4: {
                return onChangeViewModelFour((LiveData) object, fieldId);
            }
            case 5: {
                return onChangeViewModelFive((LiveData) object, fieldId);
            }
            case 6: {
                return onChangeViewModelSix((LiveData) object, fieldId);
            }
            case 7: {
                return onChangeViewModelSeven((LiveData) object, fieldId);
            }
            case 8: {
                return onChangeViewModelEight((LiveData) object, fieldId);
            }
            case 9: {
                return onChangeViewModelNine((LiveData) object, fieldId);
            }
            case 10: {
                return onChangeViewModelTen((LiveData) object, fieldId);
            }
            case 11: {
                return onChangeViewModelEleven((LiveData) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelOne(LiveData viewModelOne, int fieldId) {
        // Field id 0 means the whole LiveData value changed. Any other id is ignored and reports
        // no change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTwo(LiveData viewModelTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelZero(LiveData viewModelZero, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThree(LiveData viewModelThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFour(LiveData viewModelFour, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFive(LiveData viewModelFive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSix(LiveData viewModelSix, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSeven(LiveData viewModelSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEight(LiveData viewModelEight, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNine(LiveData viewModelNine, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTen(LiveData viewModelTen, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEleven(LiveData viewModelEleven, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFilterState(AddVehicleContract filterState) {
        this.filterState = filterState;
        synchronized (this) {
            // 0x1000 belongs to every group mask, so a new contract refreshes all inputs and
            // re-registers all twelve observers.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the bits under the lock. Changes that arrive during this pass set new
        // bits and trigger another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null. When a group is skipped its values stay null, but its view
        // update is skipped too, because the same mask guards both.
        List inputTypesItemsValue = null;
        Integer sortBySelectedValue = null;
        List rangeItemsValue = null;
        Integer inputTypeSelectedValue = null;
        List inputTypeItemsValue = null;
        Boolean filterShowInputsValue = null;
        Integer filterYearSelectedValue = null;
        Integer filterStatusSelectedValue = null;
        List filterYearItemsValue = null;
        Boolean enabledValue = null;
        List filterStatusItemsValue = null;
        List sortByItemsValue = null;
        Integer rangeSelectedValue = null;
        AddVehicleContract filterStateValue = filterState;
        // 0x3fff covers every bit, so the reads below are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Sort group: 0x3081 is full refresh, a new contract, local field 0 (items) or field 7
            // (selection). Example: the sort selection LiveData emits, field 7 sets 0x80, and 0x80
            // & 0x3081 is non-zero, so the sort spinner is rebuilt. 0x80 & 0x3022 is zero, so the
            // status spinner is untouched.
            if ((dirtyFlags & 0x3081L) != 0) {
                LiveData viewModelOne = null;
                LiveData viewModelSeven = null;
                if (filterStateValue != null) {
                    viewModelOne = filterStateValue.getSortByItems();
                    viewModelSeven = filterStateValue.getSortBySelection();
                }
                // Moves observation in slots 0 and 7 to the current contract's LiveData. With a
                // null contract both slots receive null and stop observing the previous LiveData.
                updateLiveDataRegistration(0, viewModelOne);
                updateLiveDataRegistration(7, viewModelSeven);

                // A null LiveData or an unset value leaves the list null when it is passed to the
                // adapter.
                if (viewModelOne != null) {
                    sortByItemsValue = (List) viewModelOne.getValue();
                }
                if (viewModelSeven != null) {
                    sortBySelectedValue = (Integer) viewModelSeven.getValue();
                }
            }
            // Status group, 0x3022: fields 1 (items) and 5 (selection).
            if ((dirtyFlags & 0x3022L) != 0) {
                LiveData viewModelTwo = null;
                LiveData viewModelFive = null;
                if (filterStateValue != null) {
                    viewModelTwo = filterStateValue.getStatusItems();
                    viewModelFive = filterStateValue.getStatusSelection();
                }
                updateLiveDataRegistration(1, viewModelTwo);
                updateLiveDataRegistration(5, viewModelFive);
                if (viewModelTwo != null) {
                    filterStatusItemsValue = (List) viewModelTwo.getValue();
                }
                if (viewModelFive != null) {
                    filterStatusSelectedValue = (Integer) viewModelFive.getValue();
                }
            }
            // Year group, 0x3204: fields 2 (items) and 9 (selection).
            if ((dirtyFlags & 0x3204L) != 0) {
                LiveData viewModelFour = null;
                LiveData viewModelNine = null;
                if (filterStateValue != null) {
                    viewModelFour = filterStateValue.getYearItems();
                    viewModelNine = filterStateValue.getYearSelection();
                }
                updateLiveDataRegistration(2, viewModelFour);
                updateLiveDataRegistration(9, viewModelNine);
                if (viewModelFour != null) {
                    filterYearItemsValue = (List) viewModelFour.getValue();
                }
                if (viewModelNine != null) {
                    filterYearSelectedValue = (Integer) viewModelNine.getValue();
                }
            }
            // 0x3008: field 3 decides whether the whole form is shown.
            if ((dirtyFlags & 0x3008L) != 0) {
                LiveData viewModelThree = null;
                if (filterStateValue != null) {
                    viewModelThree = filterStateValue.getShowInputs();
                }
                updateLiveDataRegistration(3, viewModelThree);
                if (viewModelThree != null) {
                    filterShowInputsValue = (Boolean) viewModelThree.getValue();
                }
            }
            // Input type group, 0x3050: fields 4 (items) and 6 (selection). The local variable
            // names do not match these field numbers.
            if ((dirtyFlags & 0x3050L) != 0) {
                LiveData viewModelFive = null;
                LiveData viewModelSix = null;
                if (filterStateValue != null) {
                    viewModelFive = filterStateValue.getInputTypeItems();
                    viewModelSix = filterStateValue.getInputTypeSelection();
                }
                updateLiveDataRegistration(4, viewModelFive);
                updateLiveDataRegistration(6, viewModelSix);
                if (viewModelFive != null) {
                    inputTypeItemsValue = (List) viewModelFive.getValue();
                }
                if (viewModelSix != null) {
                    inputTypeSelectedValue = (Integer) viewModelSix.getValue();
                }
            }
            // 0x3100: field 8 enables or disables every input together.
            if ((dirtyFlags & 0x3100L) != 0) {
                LiveData viewModelEight = null;
                if (filterStateValue != null) {
                    viewModelEight = filterStateValue.getEnabled();
                }
                updateLiveDataRegistration(8, viewModelEight);
                if (viewModelEight != null) {
                    enabledValue = (Boolean) viewModelEight.getValue();
                }
            }
            // Range group, 0x3c00: fields 10 (items) and 11 (selection).
            if ((dirtyFlags & 0x3c00L) != 0) {
                LiveData viewModelTen = null;
                LiveData viewModelEleven = null;
                if (filterStateValue != null) {
                    viewModelTen = filterStateValue.getRangeItems();
                    viewModelEleven = filterStateValue.getRangeSelection();
                }
                updateLiveDataRegistration(10, viewModelTen);
                updateLiveDataRegistration(11, viewModelEleven);
                if (viewModelTen != null) {
                    rangeItemsValue = (List) viewModelTen.getValue();
                }
                if (viewModelEleven != null) {
                    rangeSelectedValue = (Integer) viewModelEleven.getValue();
                }
            }
        }
        // Each view update uses the same mask as its read above. A spinner is reset only when its
        // own items or selection, the contract, or a full refresh changed.
        if ((dirtyFlags & 0x3050L) != 0) {
            BindingAdaptersKt.setupSpinnerWithItems(this.typeSpinner, filterStateValue, inputTypeItemsValue, inputTypeSelectedValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // One Boolean drives all six inputs. It is null when the contract or its value is
            // missing.
            BindingAdaptersKt.setEnabledWithAlphaInverse(this.typeSpinner, enabledValue, null);
            BindingAdaptersKt.setEnabledWithAlphaInverse(this.rangeSpinner, enabledValue, null);
            BindingAdaptersKt.setEnabledWithAlphaInverse(this.sortSpinner, enabledValue, null);
            BindingAdaptersKt.setEnabledWithAlphaInverse(this.searchField, enabledValue, null);
            BindingAdaptersKt.setEnabledWithAlphaInverse(this.statusSpinner, enabledValue, null);
            BindingAdaptersKt.setEnabledWithAlphaInverse(this.yearSpinner, enabledValue, null);
        }
        if ((dirtyFlags & 0x3c00L) != 0) {
            BindingAdaptersKt.setupSpinnerWithItems(this.rangeSpinner, filterStateValue, rangeItemsValue, rangeSelectedValue);
        }
        if ((dirtyFlags & 0x3081L) != 0) {
            BindingAdaptersKt.setupSpinnerWithItems(this.sortSpinner, filterStateValue, sortByItemsValue, sortBySelectedValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // Visibility is applied to the root, so it hides or shows the whole form, not single
            // inputs.
            BindingAdaptersKt.setVisibleOrGone(this.rootLayout, filterShowInputsValue);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // Only a new contract or a full refresh rebinds the search text; no LiveData field
            // feeds this call.
            BindingAdaptersKt.bindTextValue(this.searchField, filterStateValue);
        }
        if ((dirtyFlags & 0x3022L) != 0) {
            BindingAdaptersKt.setupSpinnerWithItems(this.statusSpinner, filterStateValue, filterStatusItemsValue, filterStatusSelectedValue);
        }
        if ((dirtyFlags & 0x3204L) != 0) {
            // The year spinner goes through setupStringSpinner, while the other spinners use
            // setupSpinnerWithItems.
            BindingAdaptersKt.setupStringSpinner(this.yearSpinner, filterStateValue, filterYearItemsValue, filterYearSelectedValue);
        }
    }
}
