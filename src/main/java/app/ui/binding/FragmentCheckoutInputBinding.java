/*
 * Binds the checkout view model to a checkbox, two buttons and an included input-field binding,
 * and routes user events back to the model. Pending work lives in the dirtyFlags bit set: 0x1 is
 * the included binding, 0x2 the ui-state flow, 0x4 the view model and 0x8 a full invalidate.
 * Setters and field callbacks OR in bits and request a rebind. executeBindings takes and clears
 * the set under the lock and updates only the views whose bits are present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.checkout.AddEmailUiState;
import app.checkout.CheckoutViewModel;
import kotlinx.coroutines.flow.StateFlow;
import app.forms.field.CheckboxField;
import app.forms.field.FormField;
import app.ui.binding.generated.callback.CheckedChangeHandler;
import app.ui.binding.generated.callback.ClickHandler;

public class FragmentCheckoutInputBinding extends FragmentCheckoutBinding implements ClickHandler.Listener, CheckedChangeHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created with source id 3, which onClick matches for buttonOne; buttonTwoListener uses 2 and
     * checkedChangeListener uses 1.
     */
    private final View.OnClickListener buttonOneListener;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private final View.OnClickListener buttonTwoListener;
        /**
         * Starts with every bit set, so the binding reports pending work even before the
         * constructor's invalidateAll replaces this with 0x8.
         */
        private long dirtyFlags = -1L;

    static {
        // The root, at binding index 0, holds one included layout whose binding lands at index 4;
        // the array is sized for all six indices.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"bf_checkout_input"}
                , new int[]{4}
                , new int[]{2131558467});

        sViewsWithIds = new SparseIntArray();
        // This view is found by id rather than by tag and fills binding index 5, the summary text.
        sViewsWithIds.put(2131363176, 5);
    }

    public FragmentCheckoutInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));

    }
    private FragmentCheckoutInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers field 0, the included binding, and field 1, the ui-state
        // flow; each cast depends on the index order set up by sIncludes and sViewsWithIds.
        super(bindingComponent, root, 2
                , (CheckBox) bindings[1]
                , (InputFieldBinding) bindings[4]
                , (Button) bindings[3]
                , (Button) bindings[2]
                , (TextView) bindings[5]
        );
        this.checkBox.setTag(null);
        setContainedBinding(this.includeCheckout);
        this.buttonOne.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonTwo.setTag(null);
            setRootTag(root);
        // listeners
        this.buttonOneListener = new ClickHandler(this, 3);
        this.checkedChangeListener = new CheckedChangeHandler(this, 1);
        this.buttonTwoListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, so only the full-invalidate bit remains; 0x8 also
            // satisfies the 0xe mask, so every view is refreshed and the listeners are attached
            // again.
            dirtyFlags = 0x8;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        includeCheckout.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, because executeBindings drives it.
        if (this.includeCheckout.hasPendingBindings()) {
            return true;
        }
        return false;
        }

    @Override
    protected boolean onFieldChange(int localFieldID, @Nullable Object object, int fieldId) {
        // Local field 0 is the included binding and 1 the ui-state flow; any other id reports no
        // change.
        switch (localFieldID) {
        case 0 :
            return onChangeInputState((InputFieldBinding) object, fieldId);
            case 1 :
                return onChangeTextState((StateFlow<?>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTextState(StateFlow<?> object, int fieldId) {
        // Field id 0 means the whole object changed; any other property id returns false, so no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInputState(InputFieldBinding object, int fieldId) {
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
        this.includeCheckout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable CheckoutViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass reread the ui state from the new model, but it does not
            // attach the listeners again.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
            // With a null view model both clicks do nothing; an unknown sourceId is ignored.
            switch(sourceId) {
        case 2: {
                // viewModel.onButtonTwoClicked()
                CheckoutViewModel model = viewModel;
                // viewModel != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onButtonTwoClicked();
                }
            break;
            }
        case 3: {
                // viewModel.onButtonOneClicked()
                CheckoutViewModel model = viewModel;
                // viewModel != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onButtonOneClicked();
                }
            break;
            }
            }
    }

    @Override
    public final void onCheckedChanged(int sourceId, CompoundButton button, boolean checked) {

                // There is only one checked-change source, so sourceId is not inspected; with a
                // null model the change is dropped.
                CheckoutViewModel model = viewModel;
                // viewModel != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onReceiveCommunicationChanged(checked);
                }
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during the
        // pass sets fresh bits and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CheckoutViewModel viewModel = this.viewModel;
        boolean modelChecked = false;
        FormField inputState = null;

        // 0xe covers the flow, the view model and the full invalidate, so a change only in the
        // included binding (0x1) skips this block. For example, after setViewModel alone the flags
        // are 0x4. 0x4 & 0xe is nonzero, so the state is reread. 0x4 & 0x8 is zero, so the
        // listeners are left as they are.
        if ((dirtyFlags & 0xe) != 0) {
            StateFlow<AddEmailUiState> viewModelUiState = null;
            if (viewModel != null) {
                // read viewModel.getUiState()
                viewModelUiState = viewModel.getUiState();
            }
            // Ties local field 1 to the current flow, replacing any earlier one, so later
            // emissions arrive as onFieldChange case 1 and set bit 0x2.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelUiState);

            AddEmailUiState viewModelUiStateGetValue = null;
            if (viewModelUiState != null) {
                // read viewModel.getUiState().getValue()
                viewModelUiStateGetValue = viewModelUiState.getValue();
            }

            CheckboxField modelCheckedModelModel = null;
            // A null anywhere along model, flow or value leaves the checkbox unchecked and passes
            // a null input state to the included binding.
            if (viewModelUiStateGetValue != null) {
                // read viewModel.getUiState().getValue().getReceiveCommunicationState()
                modelCheckedModelModel = viewModelUiStateGetValue.getReceiveCommunicationState();
                // read viewModel.getUiState().getValue().getEmailState()
                inputState = viewModelUiStateGetValue.getEmailState();
            }

            if (modelCheckedModelModel != null) {
                modelChecked = modelCheckedModelModel.isChecked();
            }
        }

        if ((dirtyFlags & 0xe) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, modelChecked);
            this.includeCheckout.setInputViewModel(inputState);
        }
        if ((dirtyFlags & 0x8) != 0) {
            // Listeners are attached only on a full invalidate; they need no update when the model
            // changes, because each handler reads viewModel at the moment of the event.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedChangeListener, null);
            this.buttonOne.setOnClickListener(this.buttonOneListener);
            this.buttonTwo.setOnClickListener(this.buttonTwoListener);
        }
        // Runs the included binding's pending work in the same pass, including a change flagged
        // only by bit 0x1.
        executeBindingsOn(this.includeCheckout);
    }

}
