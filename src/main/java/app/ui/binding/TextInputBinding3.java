/*
 * Binds a Material text input, a TextInputLayout wrapping a TextInputEditText, to a FormField in
 * both directions. executeBindings pushes label, value, input type, alignment, visibility, end
 * drawable, error state and maximum length into the views. The focus and after-text-changed
 * callbacks push focus and typed text back into the FormField. Four StateFlows on the field are
 * observed through local slots 0 to 3, each setting its own dirty bit, while setCount,
 * setInputViewModel and invalidateAll set the remaining bits. executeBindings snapshots and clears
 * the bits under the lock and applies only the groups those bits select.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlinx.coroutines.flow.StateFlow;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function1;

import app.binding.BindingAdaptersKt;
import app.forms.field.FormField;
import app.ui.binding.generated.callback.TextChangeListenerImpl;
import app.ui.binding.generated.callback.FocusChangeListener;

public class TextInputBinding3 extends InputFieldBinding implements FocusChangeListener.FocusChangeCallback, TextChangeListenerImpl.TextInputCallback {

    // listeners
    @NonNull
    private final View.OnFocusChangeListener focusChangeListener;
    /**
     * Installed as the after-text-changed hook in executeBindings; it forwards each finished edit
     * to onTextChanged.
     */
    @NonNull
    private final TextViewBindingAdapter.AfterTextChanged textAttrListener;

    // bind
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private TextInputBinding3(@NonNull DataBindingComponent b, @NonNull View root, Object[] bindings) {
        // Slot 0 is the TextInputLayout and slot 1 the edit text, read below as inputLayout and
        // inputEdit; 4 is the number of observed StateFlow slots.
        super(b, root, 4, (TextInputLayout) bindings[0], (TextInputEditText) bindings[1]);
        // views
        this.inputEdit.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // listeners
        focusChangeListener = new FocusChangeListener(this, 2);
        // Callback ids 1 for text and 2 for focus are passed in, and both handlers below ignore
        // them; the two listeners are created once and attached only when executeBindings sees a
        // full invalidation.
        textAttrListener = new TextChangeListenerImpl(this, 1);
        invalidateAll();
    }

    public TextInputBinding3(@NonNull DataBindingComponent b, @NonNull View view) {
        this(b, view, mapBindings(b, view, 2, sIncludes, sViewsWithIds));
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
            // 0x40 lies inside every mask tested in executeBindings, so one invalidation re-reads
            // everything and reattaches the listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateStateFlowRegistration calls in executeBindings: 0 is the
        // visibility flow (bit 0x1), 1 the end-drawable flow (0x2), 2 the valid-state flow (0x4)
        // and 3 the error-text flow (0x8). The other bits are 0x10 for setCount, 0x20 for
        // setInputViewModel and 0x40 for invalidateAll; an unknown slot returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHint((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 1 :
                return onChangeViewModelError((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 3 :
                return onChangeViewModelErrorText((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelHint(kotlinx.coroutines.flow.StateFlow viewModelHint, int fieldId) {
        // Only field id 0 marks a change; returning true asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelError(kotlinx.coroutines.flow.StateFlow viewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(kotlinx.coroutines.flow.StateFlow viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelErrorText(kotlinx.coroutines.flow.StateFlow viewModelErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCount(@Nullable Integer count) {
        // The count only feeds setMaxLength, and 0x10 lies outside 0x6f; for example, setCount(20)
        // alone skips every field read and just applies a maximum length of 20 under mask 0x50.
        this.value = count;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setInputViewModel(@Nullable FormField inputViewModel) {
        // 0x20 lies inside 0x60 and every flow mask, so a new field re-reads its plain properties
        // and re-registers all four flows, which moves the observers off the old field's flows.
        this.viewModel = inputViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public final void onFocusChange(int i, @Nullable View v, boolean hasFocus) {
        // Focus changes are forwarded only while a field is bound.
        FormField viewModel1 = viewModel;
        if (viewModel1 != null) {
                viewModel1.onFocusChanged(hasFocus);;
        }
    }

    @Override
    public final void onTextChanged(int i, @Nullable Editable e) {
        FormField viewModel1 = viewModel;
        if ((viewModel1) != null) {
            // Typed text is written back through setValue after each edit, which together with
            // setText in executeBindings makes the value two-way; a null Editable is skipped.
            if ((e) != null) {
                    e.toString();;
                    viewModel1.setValue(e.toString());;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so flow emissions during binding set
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        Integer count = value;
        final FormField viewModel1 = viewModel;
        Boolean viewModelVisible;
        String viewModelErrorText;
        int viewModelDrawableEnd;
        String viewModelValue;
        int viewModelInputType;
        Function1 viewModelEndIconAction;
        String viewModelDisplayLabel;
        boolean viewModelErrorEnabled;
        boolean viewModelHintEnabled;
        int viewModelTextAlignment;

        // 0x6f covers every bit except 0x10; when only the count changed, all values keep their
        // defaults and only the max-length branch runs.
        if ((dirtyFlags & 0x6fL) != 0) {
            // 0x60 means the field was replaced or everything was invalidated. The plain getters
            // are not observed, so these properties reach the views only on those two events, not
            // when they change inside the field.
            long viewModelFlags = dirtyFlags & 0x60L;
            if (viewModelFlags != 0) {
                if ((viewModel1) != null) {
                    viewModelHintEnabled = viewModel1.isHintEnabled();
                    viewModelValue = viewModel1.getValue();
                    viewModelInputType = viewModel1.getInputType();
                    viewModelEndIconAction = viewModel1.getFocusListener();
                    viewModelDisplayLabel = viewModel1.getDisplayLabel();
                    viewModelTextAlignment = viewModel1.getTextAlignment();
                } else {
                    viewModelHintEnabled = false;
                    viewModelInputType = 0;
                    viewModelTextAlignment = 0;
                    viewModelValue = null;
                    viewModelEndIconAction = null;
                    viewModelDisplayLabel = null;
                }

                if (viewModelFlags != 0) {
                    if (viewModelHintEnabled) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                viewModelHintEnabled = false;
                viewModelInputType = 0;
                viewModelTextAlignment = 0;
                viewModelValue = null;
                viewModelEndIconAction = null;
                viewModelDisplayLabel = null;
            }

            if ((dirtyFlags & 0x61L) != 0) {
                kotlinx.coroutines.flow.StateFlow viewModelVisibility;
                if ((viewModel1) != null) {
                    viewModelVisibility = viewModel1.isVisible();
                } else {
                    viewModelVisibility = null;
                }
                // Moves the slot-0 observer onto the current flow, or clears it when no field is
                // bound, so its emissions arrive as local field 0 with bit 0x1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelVisibility);
                if (viewModelVisibility != null) {
                    viewModelVisible = (Boolean) viewModelVisibility.getValue();
                } else {
                    viewModelVisible = null;
                }
            } else {
                viewModelVisible = null;
            }

            if ((dirtyFlags & 0x62L) != 0) {
                kotlinx.coroutines.flow.StateFlow viewModelDrawableEndState;
                if ((viewModel1) != null) {
                    viewModelDrawableEndState = viewModel1.getDrawableEnd();
                } else {
                    viewModelDrawableEndState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelDrawableEndState);
                // safeUnbox maps a null flow or a null value to 0, so with no field bound the end
                // drawable is set to 0.
                viewModelDrawableEnd = safeUnbox(viewModelDrawableEndState != null ? (Integer) viewModelDrawableEndState.getValue() : null);
            } else {
                viewModelDrawableEnd = 0;
            }

            // Example: the valid-state flow emits false and sets 0x4; this branch re-reads it,
            // error enabled becomes !false = true, and mask 0x64 applies it below. A null flow or
            // value unboxes to false first, so it also yields true.
            if ((dirtyFlags & 0x64L) != 0) {
                kotlinx.coroutines.flow.StateFlow viewModelValidState;
                if ((viewModel1) != null) {
                    viewModelValidState = viewModel1.getValidState();
                } else {
                    viewModelValidState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelValidState);
                // the error is shown while the field is not valid
                viewModelErrorEnabled = safeUnbox(!safeUnbox(viewModelValidState != null ? (Boolean) viewModelValidState.getValue() : null));
            } else {
                viewModelErrorEnabled = false;
            }

            if ((dirtyFlags & 0x68L) != 0) {
                kotlinx.coroutines.flow.StateFlow viewModelErrorState;
                if ((viewModel1) != null) {
                    viewModelErrorState = viewModel1.getErrorState();
                } else {
                    viewModelErrorState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelErrorState);
                if (viewModelErrorState != null) {
                    viewModelErrorText = (String) viewModelErrorState.getValue();
                } else {
                    viewModelErrorText = null;
                }
            } else {
                viewModelErrorText = null;
            }
        } else {
            viewModelErrorText = null;
            viewModelVisible = null;
            viewModelHintEnabled = false;
            viewModelInputType = 0;
            viewModelTextAlignment = 0;
            viewModelEndIconAction = null;
            viewModelDisplayLabel = null;
            viewModelErrorEnabled = false;
            viewModelDrawableEnd = 0;
            viewModelValue = null;
        }

        long viewModelFlags = dirtyFlags & 0x60L;
        // the edit text shows the label only while the layout's own hint is off
        String inputEditHint = viewModelFlags != 0 ? viewModelHintEnabled ? "" : viewModelDisplayLabel : null;

        // Each apply branch uses the same mask as the branch that read its value, so views never
        // receive the defaults filled in when that mask is clear.
        if (viewModelFlags != 0) {
            this.inputLayout.setHint(viewModelDisplayLabel);
            this.inputLayout.setHintEnabled(viewModelHintEnabled);
            BindingAdaptersKt.setPasswordEndIcon(inputLayout, viewModelInputType);
            BindingAdaptersKt.applyReceiver(inputLayout, viewModelEndIconAction);
            this.inputEdit.setHint(inputEditHint);
            TextViewBindingAdapter.setText(inputEdit, viewModelValue);
            if (getBuildSdkInt() >= 3) {
                this.inputEdit.setInputType(viewModelInputType);
            }
            if (getBuildSdkInt() >= 17) {
                this.inputEdit.setTextAlignment(viewModelTextAlignment);
            }
        }

        if ((dirtyFlags & 0x64L) != 0) {
            this.inputLayout.setErrorEnabled(viewModelErrorEnabled);
        }

        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdaptersKt.setErrorText(inputLayout, viewModelErrorText);
        }

        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(inputLayout, viewModelVisible);
        }

        // Listeners are attached only on full invalidation, and the same instances stay in place
        // across later passes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.inputEdit.setOnFocusChangeListener(focusChangeListener);
            // Only the after-text-changed slot is set; the nulls leave the before-change,
            // on-change and inverse-binding listeners unset.
            TextViewBindingAdapter.setTextWatcher(inputEdit, null, null, textAttrListener, null);
        }

        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdaptersKt.setEndDrawable(inputEdit, viewModelDrawableEnd);
        }

        // 0x50 means the count was set or everything was invalidated; a null count is passed to
        // setMaxLength as it is.
        if ((dirtyFlags & 0x50L) != 0) {
            BindingAdaptersKt.setMaxLength(inputEdit, count);
        }
    }
}
