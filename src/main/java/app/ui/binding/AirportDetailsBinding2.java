/*
 * Binds a ConstraintLayout whose root holds one included header layout (a ListItemBinding kept in
 * closeButton) and a TextView. The header, section and action setters each store their value, set
 * a dirty bit and request a rebind. executeBindings then reads and clears the bits and pushes only
 * the changed models into the included binding. A tap on the root goes through a ClickHandler with
 * source id 1 back into onClick, which hands the current header model to the action model.
 * Invalidation, pending-work checks and the lifecycle owner are forwarded to the included binding,
 * so both refresh together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.airport.ui.ItemPresenter;
import app.ui.binding.generated.callback.ClickHandler;
import listeners.FacilityClickListener;
import app.coupons2.AirportContent;
import app.coupons2.Facility;

public class AirportDetailsBinding2 extends HeaderBindingBase implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has room for 3 bound views, the same count passed to mapBindings; slot 0 (the
        // root) includes one layout, which lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"airport_details_item_header"},
            new int[] {1},
            new int[] {2131558441});
        sViewsWithIds = new SparseIntArray();
        // The one id-only view is mapped to slot 2, which the private constructor casts to
        // TextView.
        sViewsWithIds.put(2131363141, 2);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener callback;

    public AirportDetailsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings resolves the root's views into a 3-slot array, and the private constructor
        // unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AirportDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local observed fields; slot 0 is the included header, whose
        // changes arrive through onFieldChange.
        super(bindingComponent, root, 1
            , (ListItemBinding) bindings[1]
            , (TextView) bindings[2]
            );
        // Registering the include as contained lets executeBindingsOn run its pending work from
        // this binding's pass.
        setContainedBinding(this.closeButton);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.callback = new ClickHandler(this, 1);
        // The first pass therefore runs with only the 0x10 bit set, and that bit is the only one
        // that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x10 alone matches every mask
                // tested in executeBindings (0x18, 0x14 and 0x10).
                mDirtyFlags = 0x10L;
        }
        // The include is invalidated too, so its own views rebind when executeBindingsOn reaches
        // it.
        closeButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is due; the include is checked as well because its work
            // only runs through this binding's pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (closeButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setHeaderModel(@Nullable Facility HeaderModel) {
        this.mHeaderModel = HeaderModel;
        synchronized(this) {
            // Bit 0x8 is tested through mask 0x18, so a later invalidateAll pushes the header
            // model again even if it was not re-set.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setSectionModel(@Nullable AirportContent.CallbackHandler SectionModel) {
        this.mSectionModel = SectionModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setActionModel(@Nullable ItemPresenter ActionModel) {
        this.mActionModel = ActionModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        closeButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included header binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((ListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(ListItemBinding Header, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 on the header sets bit 0x1 and returns true; every other
                        // field id returns false and leaves the flags alone.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        @Nullable FacilityClickListener actionModel = mActionModel;
        @Nullable Facility headerModel = mHeaderModel;
        // actionModel != null
        boolean actionModelJavaLangObjectNull = false;



        // A null action model makes the tap a no-op; the header model is passed on even when it is
        // null.
        actionModelJavaLangObjectNull = (actionModel) != (null);
        if (actionModelJavaLangObjectNull) {




            actionModel.onFacilityClicked(headerModel);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a setter running during this pass
            // sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        @Nullable AirportContent.CallbackHandler sectionModel = this.mSectionModel;
        @Nullable Facility headerModel = this.mHeaderModel;

        // Mask 0x18 joins the header bit (0x8) with the full-invalidate bit (0x10); after only
        // setHeaderModel the flags are 0x8, so 0x8 & 0x18 = 0x8 pushes the header, while 0x8 &
        // 0x14 = 0 skips the section model.
        if ((dirtyFlags & 0x18L) != 0) {

            this.closeButton.setModel(headerModel);
        }
        // Mask 0x14 pairs the section bit (0x4) with the full-invalidate bit.
        if ((dirtyFlags & 0x14L) != 0) {

            this.closeButton.setItemModel(sectionModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The callback object never changes, so the listener is attached only on a full
            // invalidation.
            this.rootLayout.setOnClickListener(this.callback);
        }
        // The include's pending work runs after its variables were set above, so it binds the new
        // values in this same pass.
        executeBindingsOn(closeButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Header
        flag 1 (0x2L): actionModel
        flag 2 (0x4L): sectionModel
        flag 3 (0x8L): headerModel
        flag 4 (0x10L): null
    flag mapping end*/
}
