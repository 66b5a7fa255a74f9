/*
 * Binds a partner join form to its view model. The text fields are bound to the view model through
 * adapters, and two included bindings receive the same view model. A submit-enabled LiveData
 * drives the visibility of the error and counter texts, and an info-message LiveData feeds the
 * error text. setViewModel, either LiveData and either included binding set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits, runs only the matching
 * updates, then runs each included binding's own pending work. A single ClickHandler on the
 * counter text sends clicks to onDollarsClicked on whatever view model is current at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupon.ui.PartnerJoinViewModel;

public class EditAaaBinding extends EditContentBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener joinClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 1 and 4 mean the included bindings at local fields 0 and 2 changed. 2 is the
     * submit-enabled LiveData, 8 the info-message LiveData, 16 a replaced view model and 32 a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;

    public EditAaaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 is the root, 5 and 6 hold the two includes, and 7 to 10 come from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private EditAaaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: 0 and 2 are the included bindings, and 1 and 3 are the two LiveData
        // values registered in executeBindings.
        super(bindingComponent, root, 4, (EditText)bindings[1], (TextView)bindings[8], (StatusBinding)bindings[6], (ListItemDetailBinding)bindings[5],
                (TextView)bindings[9], (EditText)bindings[2], (TextView)bindings[10], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[7]);
        this.editText.setTag((Object)null);
        this.setContainedBinding(this.includeBinding);
        this.setContainedBinding(this.buttonBinding);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.inputText.setTag((Object)null);
        this.errorText.setTag((Object)null);
        this.counterText.setTag((Object)null);
        this.setRootTag(root);
        this.joinClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PartnerJoinViewModel viewModel = this.viewModel;
        Boolean viewModelGetSubmitEnabledViewModel = null;
        String viewModelGetInfoMessageViewModel = null;
        // Mask 48 (16 and 32) rebinds everything tied to the view model object itself. Mask 50
        // adds the submit LiveData bit 2, and mask 56 adds the message bit 8. For example, a new
        // info message leaves flags at 8: 8 & 56 is non-zero, so only the message is re-read and
        // the error text reset, while 8 & 48 and 8 & 50 are zero.
        long dirtyFlags2 = dirtyFlags & 48L;
        long dirtyFlags2New = dirtyFlags & 50L;
        long dirtyFlags2New2 = dirtyFlags & 56L;
        if ((dirtyFlags & 50L) != 0L) {
            LiveData<Boolean> submitEnabled;
            if (viewModel != null) {
                submitEnabled = viewModel.getSubmitEnabled();
            }
            else {
                submitEnabled = null;
            }
            // Re-registers field 1 on the current view model's LiveData, replacing any earlier
            // one. When there is no view model it registers null.
            this.updateLiveDataRegistration(1, submitEnabled);
            if (submitEnabled != null) {
                viewModelGetSubmitEnabledViewModel = submitEnabled.getValue();
            }
        }
        if ((dirtyFlags & 56L) != 0L) {
            LiveData<String> infoMessage;
            if (viewModel != null) {
                infoMessage = viewModel.getInfoMessage();
            }
            else {
                infoMessage = null;
            }
            // Same pattern for field 3, the info message. A replaced view model's message stops
            // being observed.
            this.updateLiveDataRegistration(3, infoMessage);
            if (infoMessage != null) {
                viewModelGetInfoMessageViewModel = infoMessage.getValue();
            }
        }

        // Only a new view model or a full invalidate rebinds the inputs and hands the view model
        // to both included bindings.
        if (dirtyFlags2 != 0L) {
            BindingAdaptersKt.bindTextInput(this.editText, viewModel);
            this.includeBinding.setViewModel(viewModel);
            this.buttonBinding.setViewModel(viewModel);
            BindingAdaptersKt.bindTextEdit(this.inputText, viewModel);
        }
        if (dirtyFlags2New2 != 0L) {
            // Receives null text when there is no view model or no message value.
            TextViewBindingAdapter.setText(this.errorText, viewModelGetInfoMessageViewModel);
        }

        if (dirtyFlags2New != 0L) {
            // Both texts follow the same Boolean, which is null when there is no view model or
            // value.
            BindingAdaptersKt.setVisibleOrGone(this.errorText, viewModelGetSubmitEnabledViewModel);
            BindingAdaptersKt.setVisibleOrGone(this.counterText, viewModelGetSubmitEnabledViewModel);
        }

        // The listener and the label text do not depend on the view model, so they are set only on
        // a full invalidate.
        if ((dirtyFlags & 32L) != 0L) {
            this.counterText.setOnClickListener(joinClickListener);
            BindingAdaptersKt.setLabelText(this.counterText, this.counterText.getResources().getString(2131952334));
        }

        // The included bindings run on every pass, which is how changes flagged by bits 1 and 4
        // get applied.
        executeBindingsOn(this.buttonBinding);
        executeBindingsOn(this.includeBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial all-ones value. 32 is in every mask, so all updates run.
            this.mDirtyFlags = 32L;
        }
        this.buttonBinding.invalidateAll();
        this.includeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.buttonBinding.hasPendingBindings()) {
            return true;
        }
        return (this.includeBinding.hasPendingBindings());
    }

    @Override
    public void setViewModel(PartnerJoinViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        // Notifies property observers, then schedules the rebind that consumes bit 16.
        this.notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.buttonBinding.setLifecycleOwner(lifecycleOwner);
        this.includeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 map to their handlers, and any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return onAaaDeleteChanged((StatusBinding)object, fieldId);
            }
            case 1: {
                return onFirstViewModelChanged((LiveData<Boolean>)object, fieldId);
            }
            case 2: {
                return onJoinWidgetChanged((ListItemDetailBinding)object, fieldId);
            }
            case 3: {
                return onSecondViewModelChanged((LiveData<String>)object, fieldId);
            }
        }
        return false;
    }

    /**
     * Like the other three handlers, only field id 0 sets the bit. Returning true lets the base
     * binding schedule a rebind.
     */
    private boolean onAaaDeleteChanged(StatusBinding aaaDelete, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onFirstViewModelChanged(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onJoinWidgetChanged(ListItemDetailBinding joinWidget, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondViewModelChanged(LiveData<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The source id is not checked because only one ClickHandler, id 1, is created.
        PartnerJoinViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onDollarsClicked();
        }
    }

    static {
        // The two includes sit in slots 5 and 6 of the root, and four more views are looked up by
        // id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"edit_aaa_delete_widget", "aaa_join_widget"},
                new int[] {5, 6},
                new int[] {2131558529, 2131558400});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(2131363176, 7);
        viewsWithIds.put(2131362343, 8);
        viewsWithIds.put(2131362679, 9);
        viewsWithIds.put(2131362683, 10);
    }
}
