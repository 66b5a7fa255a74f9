/*
 * Binds a form screen to an EmailEditContract. Two LiveData<Boolean> values, loading and enabled,
 * drive the submit button, the progress bar and the enabled state, and the view model itself is
 * handed to text-change adapters on the two inputs. LiveData changes arrive through onFieldChange
 * slots 0 and 1, and setViewModel and invalidateAll set their own bits. executeBindings reads and
 * clears the flags, re-registers the LiveData it reads and touches only the views tied to set
 * bits. Submit clicks go through a ClickHandler to onSubmitClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.airport.ui.EmailEditContract;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;

public class FormBinding extends ProgressFormBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids to binding-array indices 5 to 8, so mapBindings places those views at
     * those slots of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362165, 5);
        sViewsWithIds.put(2131362164, 6);
        sViewsWithIds.put(2131362749, 7);
        sViewsWithIds.put(2131363139, 8);
    }

    private final ConstraintLayout mRoot;

    private final View.OnClickListener mCallback;

    /**
     * Bits: 0x1 means the loading LiveData changed, 0x2 the enabled LiveData changed, 0x4 the view
     * model was replaced and 0x8 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public FormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Only a change reported with field id 0, meaning the whole LiveData value, sets the flag. Any
     * other id returns false, so no rebind is requested for it.
     */
    private boolean onChangeLoading(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot numbers match the first argument of updateLiveDataRegistration in
                // executeBindings: 0 for loading and 1 for enabled.
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(EmailEditContract ViewModel) {
        this.formModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The current view model is read at click time. With none set, the click does nothing.
        EmailEditContract viewModel = formModel;
        if (viewModel != null) {
            viewModel.onSubmitClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean ViewModelEnabledGet = null;
        Boolean viewModelLoadingGet = null;
        LiveData<Boolean> viewModelLoading = null;
        EmailEditContract viewModel = formModel;
        LiveData<Boolean> viewModelEnabled = null;
        // 0xd covers loading, view model and full invalidation, and 0xe covers enabled, view model
        // and full invalidation. A loading emission alone gives 0x1, so only the loading value is
        // re-read and the enabled registration is left as it was.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                            viewModelLoading = viewModel.getLoading();
                    }
                    // This call is made even when the view model is null, so slot 0 stops
                    // observing any earlier view model's LiveData instead of keeping it.
                    updateLiveDataRegistration(0, viewModelLoading);
                    if (viewModelLoading != null) {
                            viewModelLoadingGet = viewModelLoading.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                            viewModelEnabled = viewModel.getEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelEnabled);
                    if (viewModelEnabled != null) {
                            ViewModelEnabledGet = viewModelEnabled.getValue();
                    }
            }
        }
        // The listener is attached only on a full invalidation, which the constructor triggers
        // once.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdaptersKt.setGoneIf(this.submitButton, viewModelLoadingGet);
            BindingAdaptersKt.setVisibleOrGone(this.loadingBar, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdaptersKt.setEnabledWithAlpha(this.submitButton, ViewModelEnabledGet, null);
        }
        // 0xc means view model replaced or full invalidation, so LiveData emissions never re-run
        // the text-change adapters. The code input gets true and the password input gets false.
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdaptersKt.bindTextChange(this.codeInput, viewModel, true);
            BindingAdaptersKt.bindTextChange(this.passwordInput, viewModel, false);
        }
    }
    /**
     * Index 0 is the root, indices 1 to 4 are the views whose tags are cleared here, and 5 to 8
     * come from sViewsWithIds. The callback is created before invalidateAll, whose pass attaches
     * it to the button.
     */
    private FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (Button) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (EditText) bindings[2]
            , (TextView) bindings[7]
            , (EditText) bindings[1]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[8]
            );
        this.submitButton.setTag(null);
        this.codeInput.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.passwordInput.setTag(null);
        this.loadingBar.setTag(null);
        setRootTag(root);
        this.mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }
}
