/*
 * Concrete binding for a sign-in screen that embeds two included layouts, binds a
 * ProfileViewModel, and maps five clickable views to its login, openRecoverPassword, back,
 * forceClose and refresh actions. It observes two Boolean LiveData: the email data drives the
 * visibility adapters of the title, progress bar and action button, and the password data drives
 * the action button's enabled adapter. Each setter or LiveData change sets a dirty bit and
 * requests a rebind. executeBindings consumes the bits, hands the view model to both includes and
 * then runs their pending bindings in the same pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import auth.ProfileViewModel;

public class LoginFragmentBinding extends DetailHeaderBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        // The root, at index 0, includes two layouts, whose bindings are placed in slots 7 and 8
        // of the mapped array.
        includedLayouts.setIncludes(0, new String[]{"login_input", "login_footer"},
                new int[]{7, 8},
                new int[]{2131558623, 2131558621});
        viewsWithIds = new SparseIntArray();
        // Slots 9 to 11 are views located by id and passed to the superclass as text views.
        viewsWithIds.put(R.id.login_action_view, 9);
        viewsWithIds.put(R.id.title_view, 10);
        viewsWithIds.put(R.id.offer_label, 11);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener submitClickListener;
    private final View.OnClickListener retryClickListener;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener secondaryClickListener;
    // is dirty flags
    private long dirtyFlags = -1L;

    public LoginFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }

    private LoginFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields. onFieldChange treats 0 and 2 as the LiveData registered in
        // executeBindings, and 1 and 3 as the included bindings.
        super(bindingComponent, root, 4
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (PromoBannerBinding) bindings[8]
                , (TextView) bindings[5]
                , (AccountFormBinding2) bindings[7]
                , (ProgressBar) bindings[2]
                , (Button) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
        );
        this.titleView.setTag(null);
        // Marks the include as contained in this binding, so a rebind it requests is routed
        // through this one.
        setContainedBinding(this.header);
        this.countView.setTag(null);
        setContainedBinding(this.footer);
        this.progressBar.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        // The ClickHandler id selects the onClick case: 3 back, 1 login, 5 refresh, 4 forceClose,
        // 2 openRecoverPassword.
        backClickListener = new ClickHandler(this, 3);
        submitClickListener = new ClickHandler(this, 1);
        retryClickListener = new ClickHandler(this, 5);
        cancelClickListener = new ClickHandler(this, 4);
        secondaryClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, because both are bound inside
        // this binding's pass.
        if (this.footer.hasPendingBindings()) {
            return true;
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask that binds this binding's own views; the includes are
            // invalidated separately below.
            this.dirtyFlags = 0x20L;
        }
        this.footer.invalidateAll();
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the email LiveData and 2 is the password LiveData; 1 and 3 are
                // the includes.
                return onChangeEmailData((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onChangeInput((AccountFormBinding2) object, fieldId);
            case 2:
                return onChangePasswordData((androidx.lifecycle.LiveData) object, fieldId);
            case 3:
                return onChangeFooter((PromoBannerBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFooter(PromoBannerBinding Footer, int fieldId) {
        // In each of these handlers, fieldId 0 means the observed object as a whole changed; other
        // field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInput(AccountFormBinding2 Input, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmailData(androidx.lifecycle.LiveData<Boolean> EmailData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePasswordData(androidx.lifecycle.LiveData<Boolean> PasswordData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same owner so any LiveData they observe follows the same lifecycle;
        // without an owner, LiveData bindings are not observed.
        this.footer.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so changes made during the pass schedule
        // a new one.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfileViewModel viewModel = this.viewModel;
        Boolean viewModelEmailDataGetValue = null;
        androidx.lifecycle.LiveData<Boolean> viewModelEmailData = null;
        androidx.lifecycle.LiveData<Boolean> viewModelPasswordData = null;
        Boolean viewModelPasswordDataGetValue = null;


        // 0x35 gathers every bit that can change a LiveData value: email, password, view model or
        // full rebind.
        if ((dirtyFlags & 0x35L) != 0) {


            // Runs for an email change, a new view model or a full rebind. The LiveData is fetched
            // and registered each time, so a new view model's LiveData replaces the old observer.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        viewModelEmailData = viewModel.getEmailData();
                    }
                    updateLiveDataRegistration(0, viewModelEmailData);


                // getValue returns null until the LiveData holds a value, and null is then what
                // the adapters below receive.
                if (viewModelEmailData != null) {
                    viewModelEmailDataGetValue = viewModelEmailData.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        viewModelPasswordData = viewModel.getPasswordData();
                    }
                    updateLiveDataRegistration(2, viewModelPasswordData);


                if (viewModelPasswordData != null) {
                    viewModelPasswordDataGetValue = viewModelPasswordData.getValue();
                }
            }
        }
        // Listeners and the three underlined labels stay the same after construction, so they are
        // set only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.titleView.setOnClickListener(this.retryClickListener);
            BindingAdaptersKt.setUnderlinedText(this.titleView, this.titleView.getResources().getString(2131952169));
            this.countView.setOnClickListener(this.cancelClickListener);
            this.actionButton.setOnClickListener(this.submitClickListener);
            this.statusView.setOnClickListener(this.backClickListener);
            BindingAdaptersKt.setUnderlinedText(this.statusView, this.statusView.getResources().getString(2131952633));
            this.detailView.setOnClickListener(this.secondaryClickListener);
            BindingAdaptersKt.setUnderlinedText(this.detailView, this.detailView.getResources().getString(2131952896));
        }
        // One email Boolean drives three adapters. If only the email LiveData changes, 0x1 passes
        // 0x31 and this branch runs, while the 0x34 enable branch is skipped.
        if ((dirtyFlags & 0x31L) != 0) {

            BindingAdaptersKt.setGoneIf(this.titleView, viewModelEmailDataGetValue);
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, viewModelEmailDataGetValue);
            BindingAdaptersKt.setGoneIf(this.actionButton, viewModelEmailDataGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The includes receive the view model here and bind it in executeBindingsOn below,
            // within the same pass.
            this.header.setViewModel(viewModel);
            this.footer.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            BindingAdaptersKt.setEnabledWithAlpha(this.actionButton, viewModelPasswordDataGetValue, null);
        }
        // These calls come after the setters above so the includes bind the view model they were
        // just given.
        ViewDataBinding.executeBindingsOn(this.footer);
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public final void onClick(int v, View view) {
        // Each case calls one view-model action and ignores the tap when no view model is set.
        switch(v) {
            case 1: {
                ProfileViewModel presenter = viewModel;
                boolean presenterLoginAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = false;



                presenterLoginAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = (presenter) != (null);




                if (presenterLoginAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull) {



                    presenter.login();
                }
                break;
            }
            case 2: {
                ProfileViewModel presenter = viewModel;
                boolean presenterOpenRecoverPasswordAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = false;



                presenterOpenRecoverPasswordAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = (presenter) != (null);




                if (presenterOpenRecoverPasswordAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull) {



                    presenter.openRecoverPassword();
                }
                break;
            }
            case 3: {
                ProfileViewModel presenter = viewModel;
                boolean presenterBackAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = false;



                presenterBackAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = (presenter) != (null);




                if (presenterBackAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull) {



                    presenter.back();
                }
                break;
            }
            case 4: {
                ProfileViewModel presenter = viewModel;
                boolean presenterForceCloseAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = false;



                presenterForceCloseAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = (presenter) != (null);




                if (presenterForceCloseAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull) {



                    presenter.forceClose();
                }
                break;
            }
            case 5: {
                ProfileViewModel presenter = viewModel;
                boolean presenterRefreshAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = false;



                presenterRefreshAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull = (presenter) != (null);




                if (presenterRefreshAndroidxDatabindingObservableFieldsObservableFieldPresenterIsNull) {



                    presenter.refresh();
                }
                break;
            }
        }
    }
}
