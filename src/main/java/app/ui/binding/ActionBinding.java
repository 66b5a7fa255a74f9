/*
 * Binds three LiveData values of a partner-join view model onto a list-item layout. One Boolean
 * sets the root's visibility, two strings fill detailText and subtitleText, and a click on
 * iconImage calls onInfoClicked. Setters and LiveData change callbacks only set bits in dirtyFlags
 * and request a rebind. executeBindings later snapshots and clears those bits and updates only the
 * views whose bits were set. The constructor maps the inflated views, wires the click callback and
 * forces a full first bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupon.ui.PartnerJoinViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

@SuppressWarnings({"unchecked","RedundantSuppression"})
public class ActionBinding extends ListItemDetailBinding implements ClickHandler.Listener {

    // This layout has no included layouts, so mapBindings receives null for them.
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    static {
        includes = null;
    }
    // Maps ids of views with no binding expressions to slots 4 and 5 of the array that mapBindings
    // builds, so the superclass still receives those views.
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.detail_text, 4);
        viewsWithIds.put(R.id.subtitle_text, 5);
    }

    // Layout root from slot 0; its visibility follows the Boolean LiveData read from getZipValid.
    @NonNull
    private final ConstraintLayout root;
    // Created once in the constructor with id 1, which comes back as sourceId in onClick.
    @NonNull
    private final View.OnClickListener mCallback1;

    // Collects views for six slots, 0 to 5, and hands the array to the private constructor.
    public ActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    // Reached through onFieldChange for local field 0, the LiveData registered from getZipValid.
    // Any fieldId other than 0 returns false, so no rebind is requested. Bit 0x01 makes the 0x19
    // blocks in executeBindings run again.
    private boolean onChangeLabel(LiveData<Boolean> ViewModelLabel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x01;
        }
        return true;
    }

    // Local field 1, registered from getMemberName; bit 0x02 reruns the 0x1a blocks.
    private boolean onChangeSubtitle(LiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x02;
        }
        return true;
    }

    // Local field 2, registered from getAaaNumber; bit 0x04 reruns the 0x1c blocks.
    private boolean onChangeTitle(LiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x04;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 0x10 left by invalidateAll, means executeBindings still has
        // work to do.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough, since every mask tested in
                // executeBindings includes 0x10.
                dirtyFlags = 0x10;
        }
        requestRebind();
    }

    // localFieldId is the index given to updateLiveDataRegistration in executeBindings, so the
    // cases must follow that order: 0 getZipValid, 1 getMemberName, 2 getAaaNumber. Unknown ids
    // return false.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLabel((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeTitle((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PartnerJoinViewModel ViewModel) {

        this.viewModel = ViewModel;
        // Bit 0x08 is in all three block masks (0x19, 0x1a, 0x1c), so a new model re-reads and
        // re-registers all three LiveData.
        synchronized(this) {
            dirtyFlags |= 0x08;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter or LiveData change that
        // arrives while views are updating sets bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<String> viewModelSubtitle = null;
        PartnerJoinViewModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelZipValid = null;
        Boolean ViewModelZipValidValue = null;
        LiveData<String> viewModelLabel = null;
        String ViewModelSubtitleString = null;
        String ViewModelMembershipNumber = null;

        // 0x1f covers bits 0 to 4; with none of them set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {



            if ((dirtyFlags & 0x19L) != 0) {

                    // With a null model the LiveData stays null, and registering null drops the
                    // previous observation for that slot.
                    if (viewModel != null) {
                        // read viewModel.zipValid
                        viewModelZipValid = viewModel.getZipValid();
                    }
                    // Registering under local field 0 routes later changes to onFieldChange case 0
                    // and replaces whatever LiveData held that slot before.
                    updateLiveDataRegistration(0, viewModelZipValid);


                    if (viewModelZipValid != null) {
                        // read viewModel.zipValid.getValue()
                        ViewModelZipValidValue = viewModelZipValid.getValue();
                    }
            }
            // Example: a change in the getMemberName LiveData sets 0x02. 0x02 & 0x1a is nonzero
            // while 0x02 & 0x19 and 0x02 & 0x1c are zero, so only this block and the detailText
            // update run.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.memberName
                        viewModelLabel = viewModel.getMemberName();
                    }
                    updateLiveDataRegistration(1, viewModelLabel);


                    if (viewModelLabel != null) {
                        // read viewModel.memberName.getValue()
                        ViewModelSubtitleString = viewModelLabel.getValue();
                    }
            }
            // Re-reads getAaaNumber into slot 2; its current value goes to subtitleText.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.membershipNumber
                        viewModelSubtitle = viewModel.getAaaNumber();
                    }
                    updateLiveDataRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.membershipNumber.getValue()
                        ViewModelMembershipNumber = viewModelSubtitle.getValue();
                    }
            }
        }
        // The listener is reattached only on full invalidation, because it depends on no data.
        if ((dirtyFlags & 0x10L) != 0) {
            this.iconImage.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, ViewModelMembershipNumber);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.detailText, ViewModelSubtitleString);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A null Boolean, from no model or no value yet, is passed unchanged to
            // setVisibleOrGone.
            BindingAdaptersKt.setVisibleOrGone(this.root, ViewModelZipValidValue);
        }
    }

    @Override
    @SuppressWarnings("all")
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read at click time, so a model set after binding still gets the click; with
        // no model the click does nothing.
        PartnerJoinViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onInfoClicked();
        }
    }

    // 3 is the number of LiveData slots registered in executeBindings. In the bindings array, slot
    // 0 is the root and slots 4 and 5 come from viewsWithIds.
    private ActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (TextView) bindings[4], (ImageView) bindings[3], (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[5]);
        // Clears the tags through which mapBindings located these bound views.
        this.iconImage.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        // Replaces the all-ones initial flags with 0x10 and schedules the first full bind.
        invalidateAll();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.zipValid
        flag 1 (0x2L): viewModel.memberName
        flag 2 (0x4L): viewModel.membershipNumber
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
