/*
 * Binds a LocatorViewModel to a scrolling form made of a check box, an info text and three
 * included sub-layouts for header, date and time. The view model is handed down to the three child
 * bindings, and the info text's visibility follows one LiveData registered under local id 3. Child
 * changes, that LiveData and setViewModel each set a bit in mDirtyFlags. executeBindings clears
 * the bits, refreshes what they select, then runs each child's pending bindings. Lifecycle owner,
 * invalidation and pending checks are forwarded to all three children, and check-box changes go to
 * setCheckedState.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.generated.callback.CheckedChangeHandler;

public class CarLocatorBinding extends CarLocatorBaseBinding implements CheckedChangeHandler.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven bindings in total. The layout at index 1 includes the header, date and
        // time layouts, which mapBindings places at indices 4, 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"car_locator_header", "car_locator_date", "car_locator_time"},
            new int[] {4, 5, 6},
            new int[] {R.layout.car_locator_header,
                R.layout.car_locator_date,
                R.layout.car_locator_time});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback1;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private long mDirtyFlags = -1L;

    public CarLocatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CarLocatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 covers ids 0 to 2 for the child bindings and id 3 for the
        // info LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (app.ui.binding.HeaderBinding2) bindings[4]
            , (app.ui.binding.DateBinding) bindings[5]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (app.ui.binding.TimeBinding) bindings[6]
            );
        // Each included binding is registered as contained in this one. The executeBindingsOn
        // calls at the end of executeBindings then run its pending work.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.dateBinding);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.checkBox.setTag(null);
        this.infoText.setTag(null);
        setContainedBinding(this.timeBinding);
        setRootTag(root);
        // listeners
        mCallback1 = new CheckedChangeHandler(this, 1);
        // This runs after mCallback1 is built, because the full-refresh bit 0x20 is what attaches
        // that listener to the check box.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
      }
        // This binding's own bits are checked first. After that, any child with pending work makes
        // the whole binding pending, checked in date, header, time order.
        if (dateBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (timeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the bits with 0x20, which every mask in executeBindings includes. It also
            // invalidates each child, so a full refresh reaches the included layouts too.
            mDirtyFlags = 0x20L;
        }
        dateBinding.invalidateAll();
        headerBinding.invalidateAll();
        timeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((app.ui.binding.HeaderBinding2) object, fieldId);
            case 1 :
                return onChangeDateBinding((app.ui.binding.DateBinding) object, fieldId);
            case 2 :
                return onChangeTimeBinding((app.ui.binding.TimeBinding) object, fieldId);
            case 3 :
                return onChangeViewModelInfoVisibleLiveData((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderBinding(app.ui.binding.HeaderBinding2 HeaderBinding, int fieldId) {
        // Only a BR._all change marks a bit. The child bits 0x1, 0x2 and 0x4 are in no mask of
        // executeBindings, so they only cause a rebind, which then runs the children through
        // executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateBinding(app.ui.binding.DateBinding DateBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeBinding(app.ui.binding.TimeBinding TimeBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfoVisibleLiveData(androidx.lifecycle.LiveData ViewModelInfoVisibleLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each child, so LiveData observed in the included layouts follows
        // the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        dateBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        timeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable app.parking.spacephoto.LocatorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 falls in both masks 0x38 and 0x30. A new view model therefore makes the
            // info LiveData be registered again and is also passed to the three children.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of bindable property id 90 before requesting the rebind.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInfoVisibleLiveData = null;
        app.parking.spacephoto.LocatorViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelInfoVisibleLiveDataGetValue = null;

        if ((dirtyFlags & 0x38L) != 0) {


            // 0x38 covers the info LiveData, the view model and full refresh. Example: when the
            // info LiveData changes, flags are 0x8. 0x8 & 0x38 is nonzero, so the value is read
            // again, while 0x8 & 0x30 is 0, so the children keep their view model.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.infoVisibleLiveData
                        viewModelInfoVisibleLiveData = viewModel.getInfoVisibleLiveData();
                    }
                    // Registers again under id 3, with null when no view model is set.
                    updateLiveDataRegistration(3, viewModelInfoVisibleLiveData);


                    if (viewModelInfoVisibleLiveData != null) {
                        // read ViewModel.infoVisibleLiveData.getValue()
                        viewModelInfoVisibleLiveDataGetValue = viewModelInfoVisibleLiveData.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Each child receives the same view model, or null.
            this.headerBinding.setViewModel(viewModel);
            this.dateBinding.setViewModel(viewModel);
            this.timeBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The last argument is the inverse-binding listener, left null. Only the
            // checked-change listener is set, and only on a full refresh.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, mCallback1, null);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Receives null when the view model or its LiveData is missing.
            app.binding.BindingAdaptersKt.setVisibleOrGone(this.infoText, viewModelInfoVisibleLiveDataGetValue);
        }
        // The children run after this binding's own views on every pass, whatever bits were set.
        executeBindingsOn(dateBinding);
        executeBindingsOn(headerBinding);
        executeBindingsOn(timeBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void onCheckedChanged(int arg0, android.widget.CompoundButton arg1, boolean arg2) {
        // viewModel
        app.parking.spacephoto.LocatorViewModel viewModel = this.viewModel;



        // The new checked state arg2 is passed on only if a view model is set at that moment;
        // otherwise the change is dropped.
        if (viewModel != null) {



            viewModel.setCheckedState(arg2);
        }
    }
    /* flag mapping
        flag 0 (0x1L): headerBinding
        flag 1 (0x2L): dateBinding
        flag 2 (0x4L): timeBinding
        flag 3 (0x8L): viewModel.infoVisibleLiveData
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
