/*
 * Concrete data-binding class that moves seven inputs (profile item, name, opt-in flag, loading
 * state, update and phone resources, and a click handler) into its own views and into four
 * included bindings. Each setter stores its value, sets one bit in dirtyFlags and requests a
 * rebind. executeBindings later copies and clears the flags under the lock and rewrites only the
 * views whose bits are set. Changes inside the included bindings arrive through onFieldChange and
 * set the four low bits. Clicks from the loading-state include return through onCallback and go to
 * the stored handler.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.airport.ui.ActionDispatcher;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.CheckboxItem;
import app.coupons2.Member;
import app.coupons2.Resource;
import app.binding.BindingAdaptersKt;

public class EditProfileBinding extends AddFavoriteViewModel implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit set of pending changes: 0x1–0x8 are the includes, 0x10 update, 0x20 profile, 0x40
     * handler, 0x80 phone, 0x100 loading state, 0x200 opt-in, 0x400 name, and 0x800 a full
     * invalidation.
     */
    private long dirtyFlags;
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView3;
    private final ActionDispatcher mCallback2;


    public EditProfileBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the inflated tree and fills a 19-slot array: tagged views, the include
        // layouts listed in INCLUDES and the id-only views in VIEWS_WITH_IDS. The private
        // constructor then reads the views from that array by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, EditProfileBinding.INCLUDES, EditProfileBinding.VIEWS_WITH_IDS));
    }

    private EditProfileBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 4 is the number of local fields watched through onFieldChange, one per include,
        // matching the cases 0 to 3 there. Slot 6 becomes an AvatarBinding only when that view
        // exists, and is otherwise null.
        super(bindingComponent, root, 4, (TextView) bindings[18], (TextView) bindings[15], (TextView) bindings[17], (TextView) bindings[12], (TextView) bindings[1], (CheckBox) bindings[4], (ImageView) bindings[5], (bindings[6] != null) ? AvatarBinding.bind((View) bindings[6]) : null, (ProgressBar) bindings[2], (ItemFacilityEditBinding) bindings[10], (TextView) bindings[13], (NameFieldBinding) bindings[7], (NestedScrollView) bindings[11], (LoadingStateBinding) bindings[9], (TextView) bindings[16], (PhoneFieldBinding) bindings[8], (TextView) bindings[14]);
        // Overwritten by invalidateAll at the end of this constructor, which leaves the value
        // 0x800.
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to find these views, so the views no longer carry
        // binding markers.
        this.nameView.setTag(null);
        this.optInCheckBox.setTag(null);
        this.optInIcon.setTag(null);
        this.progressBar.setTag(null);
        ConstraintLayout componentView = (ConstraintLayout)bindings[0];
        this.mboundView0 = componentView;
        componentView.setTag((Object)null);
        componentView = (ConstraintLayout)bindings[3];
        (this.mboundView3 = componentView).setTag((Object)null);
        // Registers each include as a child of this binding, so a rebind the include requests is
        // routed through this binding.
        this.setContainedBinding(this.loadingStateInclude);
        this.setContainedBinding(this.editNameInclude);
        this.setContainedBinding(this.optInUpdateInclude);
        this.setContainedBinding(this.editPhoneInclude);
        this.setRootTag(root);
        // Source id 1 is the only click source here, so onCallback never needs to check it.
        this.mCallback2 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own flags are read under the lock; the includes are asked afterwards, outside
            // it, and any one of them with work pending makes the result true.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.editNameInclude.hasPendingBindings() || this.editPhoneInclude.hasPendingBindings() || this.optInUpdateInclude.hasPendingBindings() || this.loadingStateInclude.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing, which is enough: every mask used in
            // executeBindings contains 0x800, so after this call every branch there runs.
            this.dirtyFlags = 2048L;
        }
        this.editNameInclude.invalidateAll();
        this.editPhoneInclude.invalidateAll();
        this.optInUpdateInclude.invalidateAll();
        this.loadingStateInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldID, final Object obj, final int fieldID) {
        // A return of true tells the runtime the change was recorded and a rebind is needed; an
        // unknown id returns false.
        switch (localFieldID) {
            case 0: {
                return this.onEditNameChanged((NameFieldBinding) obj, fieldID);
            }
            case 1: {
                return this.onEditPhoneChanged((PhoneFieldBinding) obj, fieldID);
            }
            case 2: {
                return this.onStatusChanged((ItemFacilityEditBinding) obj, fieldID);
            }
            case 3: {
                return this.onLoadingChanged((LoadingStateBinding) obj, fieldID);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.editNameInclude.setLifecycleOwner(lifecycleOwner);
        this.editPhoneInclude.setLifecycleOwner(lifecycleOwner);
        this.optInUpdateInclude.setLifecycleOwner(lifecycleOwner);
        this.loadingStateInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setProfile(@Nullable final CheckboxItem profile) {
        this.mProfile = profile;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable final String name) {
        this.mName = name;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setOptIn(@Nullable final Boolean optIn) {
        this.mOptIn = optIn;
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLoadingState(@Nullable final Member loadingState) {
        this.mLoadingState = loadingState;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setUpdate(@Nullable final Resource update) {
        this.mUpdate = update;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable final ActionDispatcher handler) {
        // No mask in executeBindings tests 0x40, so a new handler changes no view. onCallback
        // reads the field at click time, so the latest handler is the one that gets used.
        this.mHandler = handler;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    public final void onCallback(final int sourceId) {
        final ActionDispatcher viewModel = this.mHandler;
        // A click that arrives before any handler has been set is ignored.
        if (viewModel != null) {
            viewModel.dispatch();
        }
    }

    @Override
    public void setPhone(@Nullable final Resource phone) {
        this.mPhone = phone;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a setter that runs during binding sets a fresh bit
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Resource update = this.mUpdate;
        final CheckboxItem checkboxItem = this.mProfile;
        final Resource phone = this.mPhone;
        final Member loadingState = this.mLoadingState;
        final Boolean optIn = this.mOptIn;
        final String name = this.mName;
        String lastName = null;
        // Each mask pairs an input's own bit with 0x800. For example, 0x810 is set by setUpdate or
        // by a full invalidation.
        final long dirtyUpdate = dirtyFlags & 0x810L;
        String firstName = null;
        String eReceiptEmail = null;
        String phoneNumber = null;
        final long dirtyProfile = dirtyFlags & 0x820L;
        final long dirtyPhone = dirtyFlags & 0x880L;
        boolean errorFlag = false;
        // A phone resource that is null, or is not dirty, leaves errorFlag false, so the progress
        // bar below is hidden.
        if (dirtyPhone != 0L && phone != null) {
            errorFlag = phone.isErrorFlag();
        }
        final long dirtyLoadingState = dirtyFlags & 0x900L;
        boolean empty = false;
        // With a null loading state the four strings stay null and are passed on as null to the
        // includes.
        if (dirtyLoadingState != 0L && loadingState != null) {
            phoneNumber = loadingState.getPhone();
            eReceiptEmail = loadingState.getEReceiptEmail();
            firstName = loadingState.getFirstName();
            lastName = loadingState.getLastName();
        }
        final long dirtyOptIn = dirtyFlags & 0xA00L;
        final long dirtyName = dirtyFlags & 0xC00L;
        if (dirtyName != 0L) {
            // A null name also counts as empty, so the name view is set to gone.
            empty = TextUtils.isEmpty(name);
        }
        if (dirtyName != 0L) {
            TextViewBindingAdapter.setText(this.nameView, name);
            BindingAdaptersKt.setGoneIf(this.nameView, empty);
        }
        if (dirtyOptIn != 0L) {
            BindingAdaptersKt.setVisibleOrGone(this.optInCheckBox, optIn);
            BindingAdaptersKt.setVisibleOrGone(this.optInIcon, optIn);
        }
        if (dirtyPhone != 0L) {
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, errorFlag);
            this.optInUpdateInclude.setResource(phone);
        }
        // Only a full invalidation sets 0x800, so the click callback is handed to the include once
        // per invalidation, not on every change.
        if ((dirtyFlags & 0x800L) != 0x0L) {
            this.loadingStateInclude.setHandler(this.mCallback2);
        }
        if (dirtyUpdate != 0L) {
            this.loadingStateInclude.setResource(update);
        }
        if (dirtyLoadingState != 0L) {
            this.editNameInclude.setFirstName(firstName);
            this.editNameInclude.setLastName(lastName);
            this.optInUpdateInclude.setEmail(eReceiptEmail);
            this.editPhoneInclude.setPhone(phoneNumber);
        }
        if (dirtyProfile != 0L) {
            this.optInUpdateInclude.setCheckboxItem(checkboxItem);
        }
        // Runs each include's pending bindings right after its inputs were set above, so the child
        // views update in the same pass.
        ViewDataBinding.executeBindingsOn(this.editNameInclude);
        ViewDataBinding.executeBindingsOn(this.editPhoneInclude);
        ViewDataBinding.executeBindingsOn(this.optInUpdateInclude);
        ViewDataBinding.executeBindingsOn(this.loadingStateInclude);
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts;
        INCLUDES = (includedLayouts = new ViewDataBinding.IncludedLayouts(19));
        // The includes sit inside the container in slot 3; their four bindings go into slots 7 to
        // 10, in the order of the layout names given.
        includedLayouts.setIncludes(3, new String[] { "edit_name", "edit_phone", "opt_in_update", "loading_state" }, new int[] { 7, 8, 9, 10 }, new int[] { 2131558535, 2131558537, 2131558743, 2131558617 });
        (VIEWS_WITH_IDS = new SparseIntArray()).put(2131362402, 6);
        EditProfileBinding.VIEWS_WITH_IDS.put(2131362744, 11);
        EditProfileBinding.VIEWS_WITH_IDS.put(2131362331, 12);
        EditProfileBinding.VIEWS_WITH_IDS.put(2131362625, 13);
        EditProfileBinding.VIEWS_WITH_IDS.put(2131363113, 14);
        EditProfileBinding.VIEWS_WITH_IDS.put(2131361854, 15);
        EditProfileBinding.VIEWS_WITH_IDS.put(2131362814, 16);
        EditProfileBinding.VIEWS_WITH_IDS.put(2131361855, 17);
        EditProfileBinding.VIEWS_WITH_IDS.put(2131361853, 18);
    }

    private boolean onStatusChanged(final ItemFacilityEditBinding sourceStatus, final int fieldID) {
        // Only field id 0, a change to the whole include, marks bit 0x4; any other field id
        // returns false and causes no rebind.
        if (fieldID == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onEditNameChanged(final NameFieldBinding editName, final int fieldID) {
        // Sets bit 0x1, using the same rule on field id 0 as the other include handlers.
        if (fieldID == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8 when the whole include changes.
     */
    private boolean onLoadingChanged(final LoadingStateBinding loadingState, final int fieldID) {
        if (fieldID == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x2 when the whole include changes.
     */
    private boolean onEditPhoneChanged(final PhoneFieldBinding editPhone, final int fieldID) {
        if (fieldID == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
}
