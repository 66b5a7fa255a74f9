/*
 * Binds a view-model contract to a title text, a progress bar and an action button inside a
 * ConstraintLayout root. Setting the view model, or a change in one of its three LiveData values,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes a copy of those
 * bits, clears them, and refreshes only the views whose mask overlaps them. Each LiveData is
 * registered again under local ids 0 to 2, so its later changes come back through onFieldChange. A
 * button click goes through a ClickHandler to performAction on whichever view model is set at
 * click time.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.generated.callback.ClickHandler;

public class ActionStatusBinding extends LoadingButtonBinding implements ClickHandler.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private long mDirtyFlags = -1L;

    public ActionStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views from the root, at the indices the private constructor
        // casts: 0 is the root layout, 1 the title, 2 the button and 3 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActionStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three LiveData registration ids 0, 1 and 2 used
        // in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.titleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // This runs last, after mCallback1 exists, because the full-refresh bit 0x10 is what
        // attaches that listener to the button in executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized (this) {
        // Any set bit counts as pending, including the initial -1L.
        if (mDirtyFlags != 0) {
            return true;
        }
      }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns instead of ORing, so pending bits are replaced by 0x10 alone. Every
            // mask in executeBindings includes 0x10, so all views refresh.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. Ids outside 0 to 2 return
        // false and mark nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabledLiveData((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelTextLiveData((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelVisibleLiveData((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabledLiveData(androidx.lifecycle.LiveData ViewModelEnabledLiveData, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1 and returns true; any other field id is
        // ignored. The next two handlers follow the same pattern with bits 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextLiveData(androidx.lifecycle.LiveData ViewModelTextLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisibleLiveData(androidx.lifecycle.LiveData ViewModelVisibleLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.airport.ui.BenefitsViewModelContract ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every view-model mask (0x19, 0x1a and 0x1c), so a new view model makes
            // all three LiveData values be read and registered again.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of bindable property id 55 before requesting the rebind.
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // refresh therefore sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelTextLiveDataIsEmpty = false;
        app.airport.ui.BenefitsViewModelContract viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledLiveData = null;
        java.lang.Boolean viewModelVisibleLiveDataGetValue = null;
        java.lang.CharSequence viewModelTextLiveDataValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVisibleLiveData = null;
        java.lang.Boolean viewModelEnabledLiveDataGetValue = null;
        java.lang.CharSequence viewModelTitleViewAndroidStringProceed = null;
        androidx.lifecycle.LiveData<? extends java.lang.CharSequence> viewModelTextLiveData = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers enabled, view model and full refresh. Example: if only the text LiveData
            // changed, flags are 0x2. Then 0x2 & 0x19 is 0 and this block is skipped, while 0x2 &
            // 0x1a is nonzero and the text block runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.enabledLiveData
                        viewModelEnabledLiveData = viewModel.getEnabledLiveData();
                    }
                    // This also runs when there is no view model, with a null value, so the
                    // registration under id 0 follows the current view model's LiveData.
                    updateLiveDataRegistration(0, viewModelEnabledLiveData);


                    if (viewModelEnabledLiveData != null) {
                        // read ViewModel.enabledLiveData.getValue()
                        viewModelEnabledLiveDataGetValue = viewModelEnabledLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.textLiveData
                        viewModelTextLiveData = viewModel.getTextLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelTextLiveData);


                    if (viewModelTextLiveData != null) {
                        // read ViewModel.textLiveData.getValue()
                        viewModelTextLiveDataValue = viewModelTextLiveData.getValue();
                    }


                    // read android.text.TextUtils.isEmpty(ViewModel.textLiveData.getValue())
                    viewModelTextLiveDataIsEmpty = android.text.TextUtils.isEmpty(viewModelTextLiveDataValue);
                // TextUtils.isEmpty is true for both null and zero-length text. A missing view
                // model, a null value or an empty string therefore all lead to the fallback below.
                // Bits 0x40 and 0x20 record the choice only in the local copy.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelTextLiveDataIsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.visibleLiveData
                        viewModelVisibleLiveData = viewModel.getVisibleLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelVisibleLiveData);


                    if (viewModelVisibleLiveData != null) {
                        // read ViewModel.visibleLiveData.getValue()
                        viewModelVisibleLiveDataGetValue = viewModelVisibleLiveData.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            if (viewModelTextLiveDataIsEmpty) {
                    // When the text is empty, a string resource read through the title view's
                    // resources replaces it. Example: text "" gives isEmpty true, so the resource
                    // string is shown; text "Go" is shown as is.
                    viewModelTextLiveDataValue = this.titleView.getResources().getString(2131952241);
            }
            viewModelTitleViewAndroidStringProceed = viewModelTextLiveDataValue;
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleViewAndroidStringProceed);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The title and the button both take the visible LiveData's value. That value is null
            // when the LiveData or the view model is missing.
            app.binding.BindingAdaptersKt.setVisibleOrGone(this.titleView, viewModelVisibleLiveDataGetValue);
            app.binding.BindingAdaptersKt.setVisibleOrGone(this.actionButton, viewModelVisibleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The progress bar's visibility comes from the enabled LiveData, not the visible one.
            app.binding.BindingAdaptersKt.setVisibleOrGone(this.progressBar, viewModelEnabledLiveDataGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only a full refresh (0x10) attaches the listener. Later view-model changes need no
            // new listener because onClick reads the field at click time.
            this.actionButton.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int arg0, android.view.View arg1) {
        // viewModel
        app.airport.ui.BenefitsViewModelContract viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The field is read when the click happens; with no view model set, the click does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.performAction();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.enabledLiveData
        flag 1 (0x2L): viewModel.textLiveData
        flag 2 (0x4L): viewModel.visibleLiveData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): android.text.TextUtils.isEmpty(viewModel.textLiveData.getValue()) is false
        flag 6 (0x40L): android.text.TextUtils.isEmpty(viewModel.textLiveData.getValue()) is true
    flag mapping end*/
}
