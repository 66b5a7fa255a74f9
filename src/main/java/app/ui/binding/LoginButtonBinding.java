/*
 * Binds a BenefitsViewModelContract to a title, a progress bar, an action button and their
 * ConstraintLayout root through three LiveData values: enabled, text and visible. The progress bar
 * follows enabled, and the title shows the text or a fallback string when the text is empty. The
 * title and button follow visible, and the root is shown when visible or enabled is true.
 * executeBindings derives extra bits above 0x10 to choose branches and updates only the views
 * whose inputs changed. A button click calls performAction.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.airport.ui.BenefitsViewModelContract;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;

public class LoginButtonBinding extends LoadingButtonBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;


    private final View.OnClickListener mCallback;

    public LoginButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 2 holds the visible LiveData, and a change there sets 0x4.
     */
    private boolean onChangeEnabled(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the text LiveData, and a change there sets 0x2.
     */
    private boolean onChangeTitle(LiveData<CharSequence> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the enabled LiveData, and a change there sets 0x1.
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
            // Bit 0x10 alone falls inside every mask in executeBindings, so the first pass reads
            // all three values and attaches the click listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<CharSequence>) object, fieldId);
            case 2 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(BenefitsViewModelContract ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // With no view model set, a click is ignored.
        BenefitsViewModelContract dispatcher = viewModel;

        if (dispatcher != null) {

            dispatcher.performAction();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BenefitsViewModelContract viewModel = this.viewModel;
        Boolean viewModelLoadingGet = null; LiveData<Boolean> viewModelLoading = null;

        boolean ViewModelLoadingGet1 = false; LiveData<Boolean> viewModelLoading1 = null; LiveData<String> viewModelTitle = null; CharSequence viewModelTitleGet = null; boolean viewModelTitleGetEmpty = false; Boolean ViewModelTitleGet = null;
        // 0x19 covers enabled, view model or full invalidation, and 0x1a covers text, view model
        // or full invalidation. 0x1d covers enabled, visible, view model or full invalidation;
        // enabled is in it because the root's visibility depends on enabled as well as on visible.
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                                viewModelLoading = viewModel.getEnabledLiveData();
                        }

                        updateLiveDataRegistration(0, viewModelLoading);

                        if (viewModelLoading != null) {
                                viewModelLoadingGet = viewModelLoading.getValue();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                                viewModelTitle = viewModel.getTextLiveData();
                        }

                        updateLiveDataRegistration(1, viewModelTitle);

                        if (viewModelTitle != null) {
                                viewModelTitleGet = viewModelTitle.getValue();
                        }


                        // Bits 0x40 (empty) and 0x20 (not empty) record the result for later
                        // steps. A null text counts as empty.
                        viewModelTitleGetEmpty = TextUtils.isEmpty(viewModelTitleGet);
                        if((dirtyFlags & 0x1aL) != 0) {
                                if(viewModelTitleGetEmpty) {
                                        dirtyFlags |= 0x40L;
                                }
                                else {
                                        dirtyFlags |= 0x20L;
                                }
                        }
                }
                if ((dirtyFlags & 0x1dL) != 0) {

                        if (viewModel != null) {
                                viewModelLoading1 = viewModel.getVisibleLiveData();
                        }

                        updateLiveDataRegistration(2, viewModelLoading1);

                        if (viewModelLoading1 != null) {
                                ViewModelTitleGet = viewModelLoading1.getValue();
                        }


                        // safeUnbox turns a null Boolean into false, so a visible LiveData with no
                        // value yet takes the 0x80 branch just like false. Bit 0x100 marks true.
                        ViewModelLoadingGet1 = ViewDataBinding.safeUnbox(ViewModelTitleGet);
                        if((dirtyFlags & 0x1dL) != 0) {
                                if(ViewModelLoadingGet1) {
                                        dirtyFlags |= 0x100L;
                                }
                                else {
                                        dirtyFlags |= 0x80L;
                                }
                        }
                }
        }
        // when the content is hidden, the root still shows while loading
        boolean viewModelLoadingGetBoolean = false;
        // Enabled is read here only when visible is false, because a true visible value already
        // decides the root. Slot 0 is registered to the same enabled LiveData that is read under
        // 0x19, so a visible-only change still observes enabled.
        if((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                        viewModelLoading = viewModel.getEnabledLiveData();
                }

                updateLiveDataRegistration(0, viewModelLoading);

                if(viewModelLoading != null) {

                        viewModelLoadingGet = viewModelLoading.getValue();
                }
                viewModelLoadingGetBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if(viewModelTitleGetEmpty) {

                        // An empty or null text is replaced by a fixed string resource before it
                        // is shown.
                        viewModelTitleGet = this.titleText.getResources().getString(2131952241);
                }
        }
        boolean ViewModelLoadingGet1Boolean = false;
        // For example, visible false and enabled true set 0x80, giving false || true = true, so
        // the root stays shown. Visible true sets 0x100 and gives true without enabled being read.
        if(((dirtyFlags & 0x100L) != 0) || ((dirtyFlags & 0x80L) != 0)) {

                if(((dirtyFlags & 0x1dL) != 0)) {

                        ViewModelLoadingGet1Boolean = ViewModelLoadingGet1 || viewModelLoadingGetBoolean;
                }
                else {

                        ViewModelLoadingGet1Boolean = viewModelLoadingGetBoolean;
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The raw Boolean is passed, so a null visible value reaches the adapter as null
            // rather than false. The 0x1c mask leaves these views alone when only enabled changes.
            BindingAdaptersKt.setVisibleOrGone(this.titleText, ViewModelTitleGet);
            BindingAdaptersKt.setVisibleOrGone(this.actionButton, ViewModelTitleGet);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.mRoot, ViewModelLoadingGet1Boolean);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The progress bar follows the enabled value, not the visible one.
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(mCallback);
        }
    }

    /**
     * Bits 0x1 to 0x10 come from the slots, setViewModel and invalidateAll, while 0x20 to 0x100
     * are set only on the local copy inside executeBindings. The field initializer runs before the
     * constructor body, so the invalidateAll call there overwrites the -1 with 0x10.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;
    /**
     * bindings[0] is the root, [1] the title, [2] the button and [3] the progress bar. The
     * callback is created before invalidateAll so that the first pass can attach it.
     */
    private LoginButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (TextView) bindings[1]
            , (ProgressBar) bindings[3]
            , (Button) bindings[2]
            );
        this.titleText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.progressBar.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        this.mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }
}
