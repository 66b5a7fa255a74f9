/*
 * Binds a Material text input layout and its edit field to a FormField view model and to a
 * separate max length. Four StateFlows from the view model (visibility, drawable end, valid state
 * and error text) are registered as local fields 0 to 3. A new value in any of them, a setter
 * call, or invalidateAll sets one bit of mDirtyFlags and requests a rebind. executeBindings then
 * re-reads and re-applies only what those bits cover. In the other direction, focus changes and
 * edited text are sent back to the view model through the two listeners built in the constructor.
 */
package app.ui.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.forms.field.FormField;
import app.ui.binding.generated.callback.FocusChangeListener;
import app.ui.binding.generated.callback.TextChangeListenerImpl;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function1;

public class TextInputBinding4 extends InputBinding3 implements FocusChangeListener.FocusChangeCallback, TextChangeListenerImpl.TextInputCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private final View.OnFocusChangeListener mFocusListener;
    private final TextViewBindingAdapter.AfterTextChanged mFocusCallback;

    public TextInputBinding4(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the layout and 1 is the edit field. There are no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextInputBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4
            , (TextInputLayout) bindings[0]
            , (TextInputEditText) bindings[1]
            );
        this.inputLayout.setTag(null);
        this.inputField.setTag(null);
        setRootTag(root);
        // Id 2 is the focus source and id 1 is the text source. Each callback below has one
        // source, so both ignore sourceId.
        mFocusListener = new FocusChangeListener(this, 2);
        mFocusCallback = new TextChangeListenerImpl(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x40 is the full-rebind bit. Only this bit attaches the focus listener and the
            // text watcher.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field maps to one dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4 and 3 to 0x8. A
        // change with a fieldId other than 0 is ignored.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((StateFlow) object, fieldId);
            case 1 :
                return onValueChanged((StateFlow) object, fieldId);
            case 2 :
                return onHintChanged((StateFlow) object, fieldId);
            case 3 :
                return onErrorChanged((StateFlow) object, fieldId);
        }
        return false;
    }
    /**
     * Local field 0 holds the visibility flow registered in executeBindings.
     */
    private boolean onEnabledChanged(StateFlow enabledInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onValueChanged(StateFlow valueInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onHintChanged(StateFlow mutableInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onErrorChanged(StateFlow mutableInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setMaxLength(Integer maxLength) {
        this.mMaxLength = maxLength;
        synchronized(this) {
            // Bit 0x10 drives only the max-length step. It is not in 0x6f, so none of the
            // view-model reads run for it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setViewModel(FormField viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask (0x61, 0x62, 0x64, 0x68 and 0x60), so a new view model
            // re-reads and re-applies all values.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public final void onFocusChange(int sourceId, View v, boolean hasFocus) {
        // localize variables for thread safety
        FormField viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // The focus state is forwarded as is. Nothing is applied to the views here.
            viewModel.onFocusChanged(hasFocus);
        }
    }
    @Override
    public final void onTextChanged(int sourceId, Editable arg) {
        // localize variables for thread safety
        FormField viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // arg.toString()
        String argToString = null;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // If the Editable is null or no view model is set, the edit is dropped. Otherwise the text
        // is pushed to the view model as a String.
        if (viewModelJavaLangObjectNull && arg != null) {
            argToString = arg.toString();
            viewModel.setValue(argToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer maxLength = mMaxLength;
        FormField viewModel = mViewModel;
        // 0x50 means the max length changed or a full rebind is due. Example: setMaxLength(20)
        // alone gives flags 0x10, so only the final setMaxLength step runs.
        long maxLengthDirty = dirtyFlags & 0x50L;
        Boolean viewModelVisibilityGetValue;
        int viewModelDrawableEndGetValue;
        String viewModelErrorStateGetValue;
        boolean viewModelErrorEnabled;
        String viewModelGetValue;
        int viewModelInputType;
        Function1 viewModelFocusListener;
        String viewModelDisplayLabel;

        // 0x6f is every bit except 0x10. When none of these bits are set, all values take the
        // defaults in the else branch.
        if ((dirtyFlags & 0x6fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                StateFlow viewModelVisibility;
                if (viewModel != null) {
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.isVisible();
                } else {
                    viewModelVisibility = null;
                }
                // This registration, like slots 1 to 3 below, swaps in the current view model's
                // flow so the old flow stops being observed. A null view model clears the slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelVisibility);
                if (viewModelVisibility != null) {
                    viewModelVisibilityGetValue = (Boolean) viewModelVisibility.getValue();
                } else {
                    viewModelVisibilityGetValue = null;
                }
            } else {
                viewModelVisibilityGetValue = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                StateFlow viewModelDrawableEnd;
                if (viewModel != null) {
                    // read viewModel.drawableEnd
                    viewModelDrawableEnd = viewModel.getDrawableEnd();
                } else {
                    viewModelDrawableEnd = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelDrawableEnd);
                // A null flow or a null value unboxes to 0.
                viewModelDrawableEndGetValue = ViewDataBinding.safeUnbox(viewModelDrawableEnd != null ? (Integer) viewModelDrawableEnd.getValue() : null);
            } else {
                viewModelDrawableEndGetValue = 0;
            }
            // These four plain getters are read only on bits 0x20 or 0x40. A flow change does not
            // refresh them.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelGetValue = viewModel.getValue();
                viewModelInputType = viewModel.getInputType();
                viewModelFocusListener = viewModel.getFocusListener();
                viewModelDisplayLabel = viewModel.getDisplayLabel();
            } else {
                viewModelGetValue = null;
                viewModelInputType = 0;
                viewModelFocusListener = null;
                viewModelDisplayLabel = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                StateFlow viewModelValidState;
                if (viewModel != null) {
                    // read viewModel.validState
                    viewModelValidState = viewModel.getValidState();
                } else {
                    viewModelValidState = null;
                }
                // Example: a validState holding false gives errorEnabled true. A null flow or a
                // null value also unboxes to false, so the error is enabled in that case too.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelValidState);
                // the error is shown while the field is not valid
                viewModelErrorEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelValidState != null ? (Boolean) viewModelValidState.getValue() : null));
            } else {
                viewModelErrorEnabled = false;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                StateFlow viewModelErrorState;
                if (viewModel != null) {
                    // read viewModel.errorState
                    viewModelErrorState = viewModel.getErrorState();
                } else {
                    viewModelErrorState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelErrorState);
                if (viewModelErrorState != null) {
                    viewModelErrorStateGetValue = (String) viewModelErrorState.getValue();
                } else {
                    viewModelErrorStateGetValue = null;
                }
            } else {
                viewModelErrorStateGetValue = null;
            }
        } else {
            viewModelDisplayLabel = null;
            viewModelErrorStateGetValue = null;
            viewModelVisibilityGetValue = null;
            viewModelInputType = 0;
            viewModelErrorEnabled = false;
            viewModelGetValue = null;
            viewModelFocusListener = null;
            viewModelDrawableEndGetValue = 0;
        }

        if ((dirtyFlags & 0x60L) != 0) {
            // The hint, end icon, focus receiver and text are set only on bits 0x20 or 0x40, which
            // is when their values were read above.
            this.inputLayout.setHint(viewModelDisplayLabel);
            BindingAdaptersKt.setPasswordEndIcon(this.inputLayout, viewModelInputType);
            BindingAdaptersKt.applyReceiver(this.inputLayout, viewModelFocusListener);
            TextViewBindingAdapter.setText(this.inputField, viewModelGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.inputLayout.setErrorEnabled(viewModelErrorEnabled);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdaptersKt.setErrorText(this.inputLayout, viewModelErrorStateGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.inputLayout, viewModelVisibilityGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            this.inputField.setOnFocusChangeListener(mFocusListener);
            // mFocusCallback fills only the after-text-changed slot of the watcher. The other
            // slots are left null.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, mFocusCallback, null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdaptersKt.setEndDrawable(this.inputField, viewModelDrawableEndGetValue);
        }
        if (maxLengthDirty != 0) {
            // maxLength may be null and is passed on as is.
            BindingAdaptersKt.setMaxLength(this.inputField, maxLength);
        }
    }
}
