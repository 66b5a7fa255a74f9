/*
 * Keeps a vehicle form in step with an AddVehicleContract through data binding. A rebind is
 * requested by invalidateAll or by a change in one of the contract's eleven LiveData values. It
 * reads every value in executeBindings, swaps a spinner's adapter only when its list changed,
 * applies the contract's chosen positions, and enables or disables all inputs together. Listeners
 * set up once in the constructor carry the user's picks and typed text back to the contract. They
 * read the option lists kept here, so a picked position maps to the entry actually shown.
 */
package app.ui.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import app.coupons2.CarMake;
import app.vehicle.add.AddVehicleContract;

/**
 * Binds the vehicle form (layout vehicle_info) to its AddVehicleContract: each picker lists its
 * options and shows the chosen entry, a pick goes back to the contract, and so does the plate typed.
 * The pickers are country (type), state (range), make (sort), colour (status) and year; the plate
 * is the search field.
 */
public class FilterFormBindingImpl extends FilterFormBinding {
    /**
     * Bit n marks local field n as changed and -1 marks every field; any nonzero value makes
     * hasPendingBindings report true. It is read and written only under this object's lock.
     */
    private long mDirtyFlags = -1L;

    /**
     * One list per lookup spinner, in slot order 0 to 3. The lists are refilled but never
     * replaced, because each spinner's listener holds a reference to its own list.
     */
    private final List<List<CarMake>> lookupOptions = new ArrayList<>();
    private List<String> yearOptions = new ArrayList<>();
    /** The chosen entry each picker was last set to from the contract (a pick of the user's stays). */
    private final Integer[] appliedSelections = new Integer[5];

    public FilterFormBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // The layout yields 13 views: index 0 is the root container, and 1 to 12 are the labels,
        // spinners and plate field passed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, null));
    }

    private FilterFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local fields, matching the ids 0 to 10 that executeBindings
        // registers.
        super(bindingComponent, root, 11, (TextView) bindings[1], (Spinner) bindings[2], (TextView) bindings[3],
            (Spinner) bindings[4], (TextView) bindings[5], (Spinner) bindings[6], (EditText) bindings[7],
            (TextView) bindings[8], (TextView) bindings[9], (Spinner) bindings[10], (TextView) bindings[11],
            (Spinner) bindings[12]);
        // The lists must exist before the loop below captures them by reference.
        for (int i = 0; i < 4; i++) {
            lookupOptions.add(new ArrayList<>());
        }
        Spinner[] lookups = {typeSpinner, rangeSpinner, sortSpinner, statusSpinner};
        for (int i = 0; i < lookups.length; i++) {
            final List<CarMake> options = lookupOptions.get(i);
            lookups[i].setOnItemSelectedListener(new Picked() {
                @Override
                void onPicked(int position) {
                    // The size check drops a position that has no matching entry in this slot's
                    // list, and a missing contract drops the pick.
                    if (filterState != null && position < options.size()) {
                        filterState.selectLookupItem(options.get(position));
                    }
                }
            });
        }
        yearSpinner.setOnItemSelectedListener(new Picked() {
            @Override
            void onPicked(int position) {
                // Reads the field at pick time, so a year list swapped in by executeBindings is
                // the one indexed.
                if (filterState != null && position < yearOptions.size()) {
                    filterState.setYearInput(yearOptions.get(position));
                }
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (filterState != null) {
                    // Every edit sends the whole current text, not just the changed span.
                    filterState.setNickname(s.toString());
                }
            }
        });
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view.
        invalidateAll();
    }

    /** Reports the picked position; a spinner picks its first entry as soon as it has entries. */
    private abstract static class Picked implements AdapterView.OnItemSelectedListener {
        abstract void onPicked(int position);

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onPicked(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setFilterState(@Nullable AddVehicleContract addVehicleContract) {
        // For the same contract nothing is rebound and the existing registrations stay.
        if (filterState == addVehicleContract) {
            return;
        }
        filterState = addVehicleContract;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Marks the changed LiveData's bit; returning true asks the framework to rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a change arriving during the reads sets its
            // bit again and brings another pass.
            mDirtyFlags = 0;
        }
        AddVehicleContract state = filterState;
        // With no contract every value is null: adapters and selections stay as they were, and the
        // inputs end up enabled.
        List<CarMake> countries = read(0, state != null ? state.getDefaultSelection() : null);
        List<CarMake> states = read(1, state != null ? state.getStateOptions() : null);
        List<CarMake> makes = read(2, state != null ? state.getSortedMakes() : null);
        List<CarMake> colors = read(3, state != null ? state.getSortedColors() : null);
        List<String> years = read(4, state != null ? state.getYears() : null);
        Integer country = read(5, state != null ? state.getCurrentStep() : null);
        Integer stateIndex = read(6, state != null ? state.getStepProgress() : null);
        Integer color = read(7, state != null ? state.getStepCount() : null);
        Integer make = read(8, state != null ? state.getStepState() : null);
        Integer year = read(9, state != null ? state.getStepIndex() : null);
        Boolean notLoading = read(10, state != null ? state.getNotLoading() : null);

        showOptions(typeSpinner, 0, countries, country);
        showOptions(rangeSpinner, 1, states, stateIndex);
        showOptions(sortSpinner, 2, makes, make);
        showOptions(statusSpinner, 3, colors, color);
        // Year strings fill the adapter directly; clearing the remembered slot lets the contract's
        // year be applied to the new list.
        if (years != null && !years.equals(yearOptions)) {
            yearOptions = years;
            yearSpinner.setAdapter(adapter(years));
            appliedSelections[4] = null;
        }
        select(yearSpinner, 4, yearOptions.size(), year);
        // Only an explicit false disables the form; a null value, as before anything is loaded,
        // leaves it usable.
        boolean enabled = notLoading == null || notLoading;
        for (View view : new View[]{typeSpinner, rangeSpinner, sortSpinner, statusSpinner, yearSpinner, searchField}) {
            view.setEnabled(enabled);
        }
    }

    private <T> T read(int localFieldId, LiveData<T> liveData) {
        // Ties this id to the given source so that its later changes call onFieldChange.
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData != null ? liveData.getValue() : null;
    }

    private void showOptions(Spinner spinner, int slot, List<CarMake> options, Integer selected) {
        List<CarMake> shown = lookupOptions.get(slot);
        // The lists are compared element by element with equals, so an equal new list keeps the
        // current adapter and the spinner's position.
        if (options != null && !options.equals(shown)) {
            // Refilled in place rather than reassigned, because this slot's listener reads this
            // very list.
            shown.clear();
            shown.addAll(options);
            List<String> names = new ArrayList<>();
            for (CarMake option : options) {
                names.add(option.getName());
            }
            spinner.setAdapter(adapter(names));
            appliedSelections[slot] = null;
        }
        // The count comes from the kept list, so a null options list still allows selecting within
        // the entries already shown.
        select(spinner, slot, shown.size(), selected);
    }

    /** Shows the contract's chosen entry when it is new, or when the picker's options were replaced. */
    private void select(Spinner spinner, int slot, int count, Integer position) {
        // Example: the contract says 2 of 3 entries, so the first call sets 2 and stores it. A
        // later rebind with 2 again is skipped, so a user's pick of 0 is not undone. A position of
        // 3 or -1 is ignored.
        if (position != null && position >= 0 && position < count && !position.equals(appliedSelections[slot])) {
            appliedSelections[slot] = position;
            spinner.setSelection(position);
        }
    }

    private ArrayAdapter<String> adapter(List<String> items) {
        // The adapter is built from the root view's context with the platform's plain spinner item
        // and dropdown layouts.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getRoot().getContext(),
            android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
