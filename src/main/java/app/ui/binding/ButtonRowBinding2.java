/*
 * Binds an AccountViewModel to a row with a button and a text view. The enabled LiveData drives
 * both views' alpha-disabled state, the progress LiveData drives the root layout's visibility, and
 * clicks on either view go back to the model. Setters and LiveData callbacks only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock and updates only the views whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.booking.AccountViewModel;
import app.ui.binding.generated.callback.ClickHandler;

public class ButtonRowBinding2 extends ButtonTextBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdsByIndex = null;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View.OnClickListener previousClickListener;
    @NonNull
    private final android.view.View.OnClickListener nextClickListener;

    /**
     * Bits of pending work: 0x1 means the enabled LiveData changed, 0x2 the loading LiveData
     * changed, 0x4 the model was replaced and 0x8 a full invalidation. The constructor's
     * invalidateAll replaces the all-ones start value with 0x8.
     */
    private long dirtyFlags = -1L;

    public ButtonRowBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIdsByIndex));
    }

    private ButtonRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (Button) bindings[2], (TextView) bindings[1]);
        this.actionButton.setTag(null);
        this.messageText.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        // Each ClickHandler calls onClick with its own source id, 1 or 2, so one onClick can tell
        // the two listeners apart.
        previousClickListener = new ClickHandler(this, 1);
        nextClickListener = new ClickHandler(this, 2);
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
            // Assigning 0x8 alone is enough, because every mask tested in executeBindings (0xf,
            // 0xd, 0xe, 0x8) includes it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the enabled
        // LiveData and 1 for the loading one. Any other id returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelEnabled((LiveData) object, fieldId);
            }
            case 1: {
                return onChangeViewModelLoading((LiveData) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(LiveData ViewModelEnabled, int fieldId) {
        // Only a whole-value change (field id 0) sets the bit and returns true, so that a rebind
        // follows.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable AccountViewModel Model) {
        // The model is stored before 0x4 is flagged, so the next executeBindings reads the new
        // instance and refetches both LiveData.
        this.mModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy and reset under the lock, so a setter that runs while views are being bound sets
        // fresh bits and gets another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.lang.Boolean viewModelEnabledGetValue = null;
        app.booking.AccountViewModel model = this.mModel;
        LiveData viewModelLoading = null;
        LiveData viewModelEnabled = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8, so the enabled LiveData is refetched when its value changed,
            // the model changed or on a full pass. For example, dirtyFlags 0x2 skips this block.
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    viewModelEnabled = model.getButtonEnabled();
                }
                // Re-registers slot 0 on the current LiveData so later value changes arrive
                // through onFieldChange. With a null model the value stays null.
                updateLiveDataRegistration(0, viewModelEnabled);

                if (viewModelEnabled != null) {
                    viewModelEnabledGetValue = (java.lang.Boolean) viewModelEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {
                    viewModelLoading = model.getProgressVisible();
                }
                updateLiveDataRegistration(1, viewModelLoading);

                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = (java.lang.Boolean) viewModelLoading.getValue();
                }
            }
        }
        // nextClickListener (id 2) goes on the button and previousClickListener (id 1) on the text
        // view, and only on a full pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(this.nextClickListener);
            this.messageText.setOnClickListener(this.previousClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdaptersKt.setDisabledWithAlpha(this.actionButton, viewModelEnabledGetValue, 0.5f);
            BindingAdaptersKt.setDisabledWithAlpha(this.messageText, viewModelEnabledGetValue, 0.5f);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.rootLayout, viewModelLoadingGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 (the text view) calls postResultEvent and source 2 (the button) calls
        // postRetryEvent. With no model set, a click does nothing.
        switch(sourceId) {
            case 1: {
                app.booking.AccountViewModel model = mModel;
                boolean modelJavaLangObjectNull = false;
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.postResultEvent();
                }
                break;
            }
            case 2: {
                app.booking.AccountViewModel model = mModel;
                boolean modelJavaLangObjectNull = false;
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.postRetryEvent();
                }
                break;
            }
        }
    }
}
