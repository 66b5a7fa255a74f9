/*
 * Concrete binding for a discount-code form. It observes a CorporateDiscountViewModel's uiState
 * StateFlow to drive the submit button's enabled adapter and the progress bar's visibility. Submit
 * taps go to submitDiscountCode and checkbox changes go to setChecked. Setting the view model or
 * receiving a new uiState value marks dirty bits and requests a rebind, and executeBindings
 * consumes them. The checkbox's checked state is forwarded to the view model but never read back
 * from uiState.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.coupon.ui.CorporateDiscountViewModel;
import app.ui.binding.generated.callback.CheckedChangeHandler;
import app.ui.binding.generated.callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;

public class SettingsCheckBinding extends FormBinding2 implements ClickHandler.Listener, CheckedChangeHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.code_check, 4);
        viewsWithIds.put(R.id.input_code, 5);
        // Slots 4 to 6 are views located by id and handed to the superclass.
        viewsWithIds.put(R.id.input, 6);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener onClickListener;
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    // is dirty flags
    private long dirtyFlags = -1L;

    public SettingsCheckBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private SettingsCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the uiState StateFlow, registered in executeBindings as field 0.
        super(bindingComponent, root, 1
                , (CheckBox) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (Button) bindings[1]
                , (EditText) bindings[6]
                , (ProgressBar) bindings[2]
                , (TextView) bindings[5]
        );
        this.checkBox.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        onClickListener = new ClickHandler(this, 1);
        // Each handler carries an id, but with a single click source and a single checked-change
        // source, neither callback branches on it.
        onCheckedChangeListener = new CheckedChangeHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of every mask, so all branches rebind.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCheckedState((StateFlow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCheckedState(StateFlow CheckedState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setState(CorporateDiscountViewModel state) {
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies property-change listeners on this binding before scheduling the rebind.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are copied and cleared under the lock so changes made during the pass schedule
        // another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CorporateDiscountViewModel state = this.state;
        boolean stateUiStateIsValidForDiscountValue = false;
        boolean stateUiStateIsLoadingValue = false;
        StateFlow stateUiState = null;
        CorporateDiscountViewModel.UiState stateUiStateValue = null;

        // Runs for any change, since every bound value comes from uiState.
        if ((dirtyFlags & 0x7L) != 0) {
            if (state != null) {
                // read state.uiState
                stateUiState = state.getUiState();
            }
            // Registering on each pass follows a replaced view model's StateFlow; a change in
            // field 0 comes back through onChangeCheckedState as 0x1.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateUiState);


            if (stateUiState != null) {
                // read state.uiState.getValue()
                stateUiStateValue = (CorporateDiscountViewModel.UiState) stateUiState.getValue();
            }
            // With no view model or no value, both flags stay false, and false is what both
            // adapters receive.
            if (stateUiStateValue != null) {
                // read state.uiState.getValue().isValidForDiscount
                stateUiStateIsValidForDiscountValue = stateUiStateValue.isApplyEnabled();
                // read state.uiState.getValue().isLoading
                stateUiStateIsLoadingValue = stateUiStateValue.isLoading();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The null third argument sets no attribute-change listener, so the checkbox has no
            // two-way binding.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, this.onCheckedChangeListener, null);
            this.submitButton.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdaptersKt.setEnabledWithAlpha(this.submitButton, stateUiStateIsValidForDiscountValue, null);
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, stateUiStateIsLoadingValue);
        }
    }

    @Override
    public final void onClick(int v, View view) {
        CorporateDiscountViewModel state = this.state;
        // state != null
        boolean stateJavaLangObjectNull = false;



        stateJavaLangObjectNull = (state) != (null);
        // The tap is ignored when no view model is set.
        if (stateJavaLangObjectNull) {



            state.submitDiscountCode();
        }
    }

    @Override
    public final void onCheckedChanged(int index, CompoundButton view, boolean isChecked) {
        CorporateDiscountViewModel state = this.state;
        // state != null
        boolean stateJavaLangObjectNull = false;



        stateJavaLangObjectNull = (state) != (null);
        // The new checked value is passed straight through; nothing is sent when no view model is
        // bound.
        if (stateJavaLangObjectNull) {



            state.setChecked(isChecked);
        }
    }
}
