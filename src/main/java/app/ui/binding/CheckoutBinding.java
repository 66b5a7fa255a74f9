/*
 * Binds a checkout form layout to a CheckoutUiState, using three included sub-bindings, two click
 * listeners and seven StateFlow values that drive button visibility and enablement, label texts
 * and section visibility. Changes are tracked as bits in dirtyFlags: setViewModel, invalidateAll
 * and each StateFlow or included-binding change set a bit and request a rebind. executeBindings
 * later takes and clears the bits under the lock, rereads only the values whose bits are set, and
 * pushes them to the views. Included bindings are invalidated, given the lifecycle owner and
 * executed alongside this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.generated.callback.ClickHandler;
import app.checkout.CheckoutUiState;
import app.checkout.ExpandableItem;
import app.binding.BindingAdaptersKt;
import app.forms.field.FormField;
import kotlinx.coroutines.flow.StateFlow;

public class CheckoutBinding extends SettingsBinding implements ClickHandler.Listener {

    /**
     * Describes the three layouts included into the root at binding slots 8, 9 and 10: one
     * confirmation section header and two instances of the same input layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps ids of views that carry no binding expressions to slots 11, 12 and 13 of the 14-slot
     * bindings array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Resolved from binding slot 7 and held here rather than in the superclass; its visibility
     * follows the viewModel's getRemoveVisible flow.
     */
    @NonNull
    private final View footerView;

    /**
     * Dispatches with source id 1, which onClick routes to onRemoveClicked; attached to
     * secondaryButton on a full rebind.
     */
    @Nullable
    private final View.OnClickListener firstClickListener;

    /**
     * Source id 2, routed to onApplyClicked; attached to primaryButton.
     */
    @Nullable
    private final View.OnClickListener secondClickListener;

    /**
     * One bit per reason to rebind: 0x1, 0x2 and 0x8 for the included bindings, 0x4 and 0x10
     * through 0x200 for the StateFlows under local ids 2 and 4 through 9, 0x400 for a new
     * viewModel and 0x800 for invalidateAll. Each method reads and writes it under
     * synchronized(this); the starting value -1 is replaced with 0x800 by the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] { "bf_checkout_confirmation_section_header", "bf_checkout_input", "bf_checkout_input" }, new int[] { 8, 9, 10 }, new int[] { R.layout.bf_checkout_confirmation_section_header, R.layout.bf_checkout_input, R.layout.bf_checkout_input });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_view_holder_barrier, 11);
        sViewsWithIds.put(R.id.input_flow, 12);
        sViewsWithIds.put(2131361971, 13);
    }

    public CheckoutBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree and fills a 14-slot array using the two tables
        // above; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CheckoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local observable field ids this binding uses, matching cases 0
        // through 9 in onFieldChange.
        super(bindingComponent, root, 10, (InputFieldBinding) bindings[9], (InputFieldBinding) bindings[10], (Barrier) bindings[13], (Button) bindings[6], (Button) bindings[4], (ConstraintLayout) bindings[0], (Flow) bindings[11], (Flow) bindings[1], (Flow) bindings[12], (CloseHeaderBinding) bindings[8], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[5]);
        // Links each included binding to this one as its container.
        setContainedBinding(this.firstOption);
        setContainedBinding(this.secondOption);
        // Clears the tag mapBindings used to find this view, now that the reference is held in a
        // field.
        this.primaryButton.setTag((Object) null);
        this.secondaryButton.setTag((Object) null);
        this.contentLayout.setTag((Object) null);
        this.secondFlow.setTag((Object) null);
        setContainedBinding(this.summaryView);
        this.footerView = (View) bindings[7];
        this.footerView.setTag((Object) null);
        this.labelOne.setTag((Object) null);
        this.labelTwo.setTag((Object) null);
        this.labelThree.setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Both listeners are created once and attached only when bit 0x800 is set, so they survive
        // viewModel changes; each reads this.viewModel at click time.
        this.secondClickListener = new ClickHandler(this, 2);
        this.firstClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock, then the included bindings are asked outside it, so
        // pending child work also counts.
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        if (summaryView.hasPendingBindings()) return true;
        if (firstOption.hasPendingBindings()) return true;
        if (secondOption.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x800 lies inside every mask tested in executeBindings, so
            // it alone forces every value to be reread.
            dirtyFlags = 2048L;
        }
        summaryView.invalidateAll();
        firstOption.invalidateAll();
        secondOption.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which observable changed: 0, 1 and 3 carry included bindings; 2 and
        // 4 through 9 carry StateFlows registered in executeBindings. Returning true makes the
        // library schedule a rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeHeaderA((InputFieldBinding) object, fieldId);
            }
            case 1: {
                return onChangeFlowState((CloseHeaderBinding) object, fieldId);
            }
            case 2: {
                return onChangeBoolD((StateFlow) object, fieldId);
            }
            case 3: {
                return onChangeHeaderB((InputFieldBinding) object, fieldId);
            }
            case 4: {
                return onChangeBoolB((StateFlow) object, fieldId);
            }
            case 5: {
                return onChangeTextB((StateFlow) object, fieldId);
            }
            case 6: {
                return onChangeTextC((StateFlow) object, fieldId);
            }
            case 7: {
                return onChangeTextA((StateFlow) object, fieldId);
            }
            case 8: {
                return onChangeBoolA((StateFlow) object, fieldId);
            }
            case 9: {
                return onChangeBoolC((StateFlow) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeHeaderA(InputFieldBinding HeaderA, int fieldId) {
        // Only fieldId 0 sets the bit; a change reported under any other property id returns false
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderB(InputFieldBinding HeaderB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlowState(CloseHeaderBinding FlowState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Every StateFlow handler has this shape. For example, a new getStatusText emission on local
     * id 7 sets 0x80, and executeBindings then rereads only that flow and updates labelOne.
     */
    private boolean onChangeTextA(StateFlow TextA, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextB(StateFlow TextB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextC(StateFlow TextC, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoolA(StateFlow BoolA, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoolB(StateFlow BoolB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoolC(StateFlow BoolC, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 carries the getErrorVisible flow; its bit 0x4 drives labelThree's visibility.
     */
    private boolean onChangeBoolD(StateFlow BoolD, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        summaryView.setLifecycleOwner(lifecycleOwner);
        firstOption.setLifecycleOwner(lifecycleOwner);
        secondOption.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable CheckoutUiState ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                CheckoutUiState viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onRemoveClicked();
                }
                break;
            }
            case 2: {
                CheckoutUiState viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onApplyClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step, so a change arriving while views are
        // updated sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelLabelOneFieldValue = null;
        java.lang.Boolean viewModelPrimaryVisibleObservableValue = null;
        java.lang.Boolean viewModelSecondFlowObservableValue = null;
        StateFlow viewModelFooterField = null;
        StateFlow viewModelSecondFlowObservable = null;
        StateFlow viewModelLabelOneField = null;
        FormField viewModelPrimaryField = null;
        StateFlow viewModelLabelTwoField = null;
        java.lang.Boolean viewModelFooterFieldValue = null;
        java.lang.Boolean viewModelPrimaryEnabledObservableValue = null;
        ExpandableItem viewModelExpandableSection = null;
        StateFlow viewModelPrimaryVisibleObservable = null;
        StateFlow viewModelPrimaryEnabledObservable = null;
        java.lang.Boolean viewModelLabelThreeObservableValue = null;
        java.lang.String viewModelLabelTwoFieldValue = null;
        StateFlow viewModelLabelThreeObservable = null;
        CheckoutUiState viewModel = this.viewModel;
        FormField viewModelSecondaryField = null;

        // 0xff4 is the union of bits that need viewModel reads: the StateFlow bits, 0x400 and
        // 0x800. The included-binding bits 0x1, 0x2 and 0x8 skip all reads.
        if ((dirtyFlags & 0xff4L) != 0) {

                // These three getters are not registered for change tracking, so only a new
                // viewModel or a full rebind refreshes them.
                if ((dirtyFlags & 0xc00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.expandableSection
                            viewModelExpandableSection = viewModel.getExpandableSection();
                            // read viewModel.secondaryField
                            viewModelSecondaryField = viewModel.getZipCodeField();
                            // read viewModel.primaryField
                            viewModelPrimaryField = viewModel.getMemberNumberField();
                        }
                }
                // Each block below rereads one flow on 0x400, 0x800 or its own bit, re-registers
                // it under its local id so later emissions reach onFieldChange, then reads its
                // current value. For example, an errorVisible emission sets 0x4, so 0xc04 matches,
                // getErrorVisible is reread and its Boolean sets labelThree's visibility.
                if ((dirtyFlags & 0xc04L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.labelThreeObservable
                            viewModelLabelThreeObservable = viewModel.getErrorVisible();
                        }
                        // Registering a different flow under id 2 replaces the one held before, so
                        // swapping viewModels stops updates from the old flow.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelLabelThreeObservable);

                    if (viewModelLabelThreeObservable != null) {
                        // read viewModel.labelThreeObservable.value
                        viewModelLabelThreeObservableValue = (java.lang.Boolean) viewModelLabelThreeObservable.getValue();
                    }
                }
                if ((dirtyFlags & 0xc10L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.primaryVisibleObservable
                            viewModelPrimaryVisibleObservable = viewModel.getApplyVisible();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelPrimaryVisibleObservable);

                    if (viewModelPrimaryVisibleObservable != null) {
                        // read viewModel.primaryVisibleObservable.value
                        viewModelPrimaryVisibleObservableValue = (java.lang.Boolean) viewModelPrimaryVisibleObservable.getValue();
                    }
                }
                if ((dirtyFlags & 0xc20L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.labelTwoField
                            viewModelLabelTwoField = viewModel.getHintText();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelLabelTwoField);

                    if (viewModelLabelTwoField != null) {
                        // read viewModel.labelTwoField.value
                        viewModelLabelTwoFieldValue = (java.lang.String) viewModelLabelTwoField.getValue();
                    }
                }
                if ((dirtyFlags & 0xc40L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.footerField
                            viewModelFooterField = viewModel.getRemoveVisible();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelFooterField);

                    if (viewModelFooterField != null) {
                        // read viewModel.footerField.value
                        viewModelFooterFieldValue = (java.lang.Boolean) viewModelFooterField.getValue();
                    }
                }
                if ((dirtyFlags & 0xc80L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.labelOneField
                            viewModelLabelOneField = viewModel.getStatusText();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelLabelOneField);

                    if (viewModelLabelOneField != null) {
                        // read viewModel.labelOneField.value
                        viewModelLabelOneFieldValue = (java.lang.String) viewModelLabelOneField.getValue();
                    }
                }
                // 0xd00 joins getApplyEnabled's bit 0x100 with the viewModel and full-rebind bits;
                // the value sets primaryButton's enabled state.
                if ((dirtyFlags & 0xd00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.primaryEnabledObservable
                            viewModelPrimaryEnabledObservable = viewModel.getApplyEnabled();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelPrimaryEnabledObservable);

                    if (viewModelPrimaryEnabledObservable != null) {
                        // read viewModel.primaryEnabledObservable.value
                        viewModelPrimaryEnabledObservableValue = (java.lang.Boolean) viewModelPrimaryEnabledObservable.getValue();
                    }
                }
                if ((dirtyFlags & 0xe00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.secondFlowObservable
                            viewModelSecondFlowObservable = viewModel.getExpanded();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelSecondFlowObservable);

                    if (viewModelSecondFlowObservable != null) {
                        // read viewModel.secondFlowObservable.value
                        viewModelSecondFlowObservableValue = (java.lang.Boolean) viewModelSecondFlowObservable.getValue();
                    }
                }
        }
        // Runs only on invalidateAll: the fixed counts and the click listeners do not depend on
        // the viewModel, so setting them once is enough.
        if ((dirtyFlags & 0x800L) != 0) {
            this.firstOption.setCount(16);
            this.secondOption.setCount(10);
            this.primaryButton.setOnClickListener(this.secondClickListener);
            this.secondaryButton.setOnClickListener(this.firstClickListener);
        }
        // With a null viewModel the included bindings receive null fields and a null item.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.firstOption.setInputViewModel(viewModelPrimaryField);
            this.secondOption.setInputViewModel(viewModelSecondaryField);
            this.summaryView.setItem(viewModelExpandableSection);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.primaryButton, viewModelPrimaryVisibleObservableValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            BindingAdaptersKt.setEnabledWithAlpha(this.primaryButton, viewModelPrimaryEnabledObservableValue, null);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.secondFlow, viewModelSecondFlowObservableValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.footerView, viewModelFooterFieldValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.labelOne, viewModelLabelOneFieldValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.labelTwo, viewModelLabelTwoFieldValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.labelThree, viewModelLabelThreeObservableValue);
        }
        // Runs the included bindings' pending work in the same pass, after this binding's own
        // views are set, whatever dirtyFlags held.
        executeBindingsOn(this.summaryView);
        executeBindingsOn(this.firstOption);
        executeBindingsOn(this.secondOption);
    }

}
