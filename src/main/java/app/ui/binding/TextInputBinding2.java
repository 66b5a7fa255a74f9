/*
 * Binds a TextInputLayout and its autocomplete dropdown to a DropdownField. Four StateFlows from
 * the field are observed in slots 0 to 3. Each flow change sets one dirty bit (0x1, 0x2, 0x4,
 * 0x8), setViewModel sets 0x10 and a full rebind sets 0x20. executeBindings reads only the flows
 * whose bits, or the model and full-rebind bits, are set. It then updates visibility, enabled
 * state, hint, placeholder, error and dropdown items. Two callback objects send typed text and
 * focus changes back to whichever field is current when they fire.
 */
package app.ui.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import app.binding.BindingAdaptersKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlinx.coroutines.flow.StateFlow;
import app.forms.field.DropdownField;
import app.forms.field.FormField;
import app.ui.binding.generated.callback.FocusChangeListener;
import app.ui.binding.generated.callback.TextChangeListenerImpl;

import kotlin.jvm.functions.Function1;

public class TextInputBinding2 extends TextInputBinding implements TextChangeListenerImpl.TextInputCallback, FocusChangeListener.FocusChangeCallback {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS = null;

    /**
     * Slot 1 of the mapped views; the text watcher and focus listener are attached to it.
     */
    @NonNull private final MaterialAutoCompleteTextView autoCompleteView;
    /**
     * Bits: 0x1 to 0x8 for the four flows, 0x10 view model, 0x20 full rebind. 0x40 and 0x80 are
     * set only on the local copy during executeBindings.
     */
    private long dirtyFlags;
    @Nullable private final TextViewBindingAdapter.AfterTextChanged dropdownAdapter;
    @Nullable private final View.OnFocusChangeListener focusListener;

    public TextInputBinding2(@NonNull final DataBindingComponent bindingComponent,
                             @NonNull final View root) {
        // Two slots: the TextInputLayout root in 0 and the autocomplete view in 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, SPARSE_VIEW_IDS));
    }

    private TextInputBinding2(@NonNull final DataBindingComponent bindingComponent,
                              @NonNull final View root,
                              @NonNull final Object[] bindings) {
        // Four local observable fields, one per StateFlow registration slot used in
        // executeBindings.
        super(
                bindingComponent,
                root,
                4,
                (TextInputLayout) bindings[0]
        );
        this.dirtyFlags = -1L;
        this.textInputLayout.setTag(null);
        this.autoCompleteView = (MaterialAutoCompleteTextView) bindings[1];
        this.autoCompleteView.setTag(null);
        this.setRootTag(root);
        // The text callback with id 1 ends in onTextChanged(int, Editable), which ignores the id.
        this.dropdownAdapter = new TextChangeListenerImpl(this, 1);
        // The focus callback with id 2 ends in onFocusChange, which forwards hasFocus to the
        // field.
        this.focusListener = new FocusChangeListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment to the full-rebind bit; each mask below includes 0x20, so a full pass
            // updates every view and reattaches listeners.
            this.dirtyFlags = 0x20L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Each slot maps to the handler that sets that slot's bit: slot 0 to 0x1, slot 1 to 0x2,
        // slot 2 to 0x4, slot 3 to 0x8.
        switch (localFieldId) {
            case 0: {
                return this.onLabelChanged((StateFlow) object, fieldId);
            }
            case 1: {
                return this.onErrorChanged((StateFlow) object, fieldId);
            }
            case 2: {
                return this.onEnabledChanged((StateFlow) object, fieldId);
            }
            case 3: {
                return this.onTextChanged((StateFlow) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Slot 1 is the options flow in executeBindings; its bit 0x2 feeds the 0x32 mask that
     * refreshes the dropdown.
     */
    private boolean onErrorChanged(final StateFlow observableField, final int fieldId) {
        if (fieldId == 0L) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is the flow returned by isEnabled(); its bit 0x4 feeds the 0x34 mask that drives
     * setEnabled.
     */
    private boolean onEnabledChanged(final StateFlow observableField, final int fieldId) {
        if (fieldId == 0L) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is the error flow; its bit 0x8 feeds the 0x38 mask that updates the error display.
     */
    private boolean onTextChanged(final StateFlow observableField, final int fieldId) {
        if (fieldId == 0L) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is the flow returned by isVisible(); its bit 0x1 feeds the 0x31 mask that sets
     * visibility.
     */
    private boolean onLabelChanged(final StateFlow observableField, final int fieldId) {
        if (fieldId == 0L) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final DropdownField viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every mask, so a new field re-reads all four flows and re-registers them
            // against the new field.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public final void onFocusChange(final int sourceId, final View view, final boolean hasFocus) {
        // Reads the current field at callback time, so the listener attached once still follows
        // later setViewModel calls.
        final FormField viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onFocusChanged(hasFocus);
        }
    }

    @Override
    public final void onTextChanged(final int n, final Editable editable) {
        final FormField viewModel = this.viewModel;
        // Nothing is written back while no field is bound or when the editable is null.
        if (viewModel != null && editable != null) {
            editable.toString();
            viewModel.setValue(editable.toString());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock; flow emissions during binding set new bits for
            // the next pass.
            this.dirtyFlags = 0L;
        }
        final DropdownField viewModel = this.viewModel;
        Boolean textValue;
        List itemsValue;
        Integer selectedIndex;
        String placeholder;
        Function1 onFocusChanged;
        Function1 onItemSelected;
        boolean hasError;
        String errorTextValue;
        boolean isParentVisible;
        boolean isEnabled;
        // 0x3F is the union of all stored bits; when none is set, every value below keeps its null
        // or false default.
        if ((dirtyFlags & 0x3FL) != 0x0L) {
            // 0x30 means a new field or a full rebind. Only then are the plain getters read, since
            // they are not observed for changes.
            final long dirtyCheck0 = dirtyFlags & 0x30L;
            if (dirtyCheck0 != 0x0L) {
                if (viewModel != null) {
                    isEnabled = viewModel.getEnabled();
                    placeholder = viewModel.getPlaceholderText();
                    onFocusChanged = viewModel.getFocusListener();
                } else {
                    isEnabled = false;
                    placeholder = null;
                    onFocusChanged = null;
                }
                // Records getEnabled() as a local bit: 0x80 when true, 0x40 when false. The hint
                // step below reads 0x40.
                if (dirtyCheck0 != 0x0L) {
                    if (isEnabled) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                isEnabled = false;
                placeholder = null;
                onFocusChanged = null;
            }
            // Mask 0x31; re-registering slot 0 drops any observer on a previous field's flow, and
            // a null source just unregisters.
            if ((dirtyFlags & 0x31L) != 0x0L) {
                StateFlow fieldLabelValue;
                if (viewModel != null) {
                    fieldLabelValue = viewModel.isVisible();
                } else {
                    fieldLabelValue = null;
                }
                // textValue holds the Boolean from isVisible(), later passed to setVisibleOrGone;
                // it stays null if the flow or its value is null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, fieldLabelValue);
                if (fieldLabelValue != null) {
                    textValue = (Boolean) fieldLabelValue.getValue();
                } else {
                    textValue = null;
                }
            } else {
                textValue = null;
            }
            // The selection listener and selected index are plain getters, but they are re-read
            // whenever the options flow changes, so all three reach setupDropdown together.
            if ((dirtyFlags & 0x32L) != 0x0L) {
                StateFlow optionsFlow;
                if (viewModel != null) {
                    onItemSelected = viewModel.getSelectionListener();
                    optionsFlow = viewModel.getOptionsState();
                    selectedIndex = viewModel.getSelectedIndexState();
                } else {
                    optionsFlow = null;
                    selectedIndex = null;
                    onItemSelected = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, optionsFlow);
                if (optionsFlow != null) {
                    itemsValue = (List) optionsFlow.getValue();
                } else {
                    itemsValue = null;
                }
            } else {
                itemsValue = null;
                selectedIndex = null;
                onItemSelected = null;
            }
            if ((dirtyFlags & 0x34L) != 0x0L) {
                StateFlow enabledFlow;
                if (viewModel != null) {
                    enabledFlow = viewModel.isEnabled();
                } else {
                    enabledFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, enabledFlow);
                // safeUnbox turns a null flow or a null value into false, so the layout is
                // disabled until the flow holds true.
                isParentVisible = ViewDataBinding.safeUnbox(enabledFlow != null ? (Boolean) enabledFlow.getValue() : null);
            } else {
                isParentVisible = false;
            }
            if ((dirtyFlags & 0x38L) != 0x0L) {
                StateFlow errorState;
                if (viewModel != null) {
                    errorState = viewModel.getErrorState();
                } else {
                    errorState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, errorState);
                if (errorState != null) {
                    errorTextValue = (String) errorState.getValue();
                } else {
                    errorTextValue = null;
                }
                // The error counts as present only when the flow holds a non-null string.
                hasError = (errorTextValue != null);
            } else {
                hasError = false;
                errorTextValue = null;
            }
        } else {
            textValue = null;
            isEnabled = false;
            isParentVisible = false;
            hasError = false;
            errorTextValue = null;
            itemsValue = null;
            selectedIndex = null;
            placeholder = null;
            onFocusChanged = null;
            onItemSelected = null;
        }
        // Example: getEnabled() false sets 0x40, so the hint is getDisplayLabel(); with no field
        // bound it is null.
        String hint = (dirtyFlags & 0x40L) != 0x0L && viewModel != null ? viewModel.getDisplayLabel() : null;
        final long dirtyCheck1 = dirtyFlags & 0x30L;
        // When getEnabled() is true the hint is blanked even though setHintEnabled(true) follows.
        // When neither 0x10 nor 0x20 is set the hint is not applied at all.
        if (dirtyCheck1 != 0x0L) {
            if (isEnabled) {
                hint = "";
            }
        } else {
            hint = null;
        }
        // Enabled state comes from the isEnabled() flow, independent of the getEnabled() value
        // used for the hint.
        if ((dirtyFlags & 0x34L) != 0x0L) {
            this.textInputLayout.setEnabled(isParentVisible);
        }
        // Hint, hint toggle, placeholder and focus receiver all come from the plain getters, so
        // they are refreshed only on a new field or a full rebind.
        if (dirtyCheck1 != 0x0L) {
            this.textInputLayout.setHint(hint);
            this.textInputLayout.setHintEnabled(isEnabled);
            this.textInputLayout.setPlaceholderText(placeholder);
            BindingAdaptersKt.applyReceiver(this.textInputLayout, onFocusChanged);
        }
        // setErrorEnabled is driven by the same value that setErrorText receives, so a null error
        // both hides and clears it.
        if ((dirtyFlags & 0x38L) != 0x0L) {
            this.textInputLayout.setErrorEnabled(hasError);
            BindingAdaptersKt.setErrorText(this.textInputLayout, errorTextValue);
        }
        // Uses the same 0x31 mask as the read above, so the visibility call always gets the value
        // just read.
        if ((dirtyFlags & 0x31L) != 0x0L) {
            BindingAdaptersKt.setVisibleOrGone(this.textInputLayout, textValue);
        }
        // Listeners are attached only on a full rebind; setTextWatcher with null for before and
        // on-change wires just the after-text callback.
        if ((dirtyFlags & 0x20L) != 0x0L) {
            this.autoCompleteView.setOnFocusChangeListener(this.focusListener);
            TextViewBindingAdapter.setTextWatcher(this.autoCompleteView, null, null, this.dropdownAdapter, null);
        }
        // Runs after the hint and enabled updates; a null list or index is passed through to
        // setupDropdown as is.
        if ((dirtyFlags & 0x32L) != 0x0L) {
            BindingAdaptersKt.setupDropdown(
                    this.autoCompleteView, onItemSelected, itemsValue, selectedIndex
            );
        }
    }

}
