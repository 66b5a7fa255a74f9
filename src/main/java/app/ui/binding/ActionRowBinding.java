/*
 * Binds a reservation view model to a toolbar-style row: the close button gets a click callback
 * and an enabled state, and a price summary read from the model's StateFlow fills three text
 * views. Once that summary reports payment in full, the left container and the title views are
 * hidden. Setters and flow changes set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits under the lock and updates only the views whose bits are set.
 * A click reads the current item model and asks it to build a purchase summary.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.R;
import app.binding.BindingAdaptersKt;
import app.checkout.PriceSummary;
import app.checkout.ReservationViewModel;
import app.ui.binding.generated.callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;

public class ActionRowBinding extends ToolbarBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the subtitle container, which carries no binding expression, to slot 7 of the
        // eight-slot array that mapBindings fills, so the constructor can hand it to the
        // superclass.
        sViewsWithIds.put(R.id.subtitle_container, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout boundRoot;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback;

    public ActionRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of eight views indexed by
        // binding slot; slot 0 is the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActionRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the count of observed local fields: field 0 is the price summary StateFlow
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
        );
        // Clearing each tag drops the marker mapBindings used to locate the view, so the tag is
        // free for other use.
        this.closeButton.setTag(null);
        this.leftContainer.setTag(null);
        this.titleText.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[5];
        this.subtitleView.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ClickHandler(this, 1);
        // Marks everything dirty so the first executeBindings attaches the listener and fills
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all bit; every mask in executeBindings includes it, so a full
                // invalidation refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        // Sets bit 0x2, which only the enabled state of the close button depends on.
        this.mSelectedValue = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable ReservationViewModel Item) {
        // Bit 0x4 makes executeBindings re-read the price summary flow and move its observation to
        // the new model's flow; a null item unregisters it.
        this.mItemModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the price summary flow, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(StateFlow StatusObservableValue, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a change of the flow's value; setting bit 0x1 and returning true makes
            // the binding schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        ReservationViewModel itemModel = mItemModel;

        // A click before any item is set does nothing.
        if (itemModel != null) {
            itemModel.buildPurchaseSummary();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setter that runs during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Boolean selected = mSelectedValue;
        ReservationViewModel itemModel = mItemModel;
        // 0xa is selected (0x2) or all (0x8); 0xd is status (0x1), item (0x4) or all (0x8).
        long selectedDirtyFlags = dirtyFlags & 0xaL;
        long statusDirtyFlags = dirtyFlags & 0xdL;
        boolean statusIsEnabled = false;
        java.lang.String statusSubtitleText;
        java.lang.String statusActionLabel;
        java.lang.String statusPrimaryText;
        if (statusDirtyFlags != 0) {
            StateFlow itemModelSelectedVehicleFlow;
            if (itemModel != null) {
                itemModelSelectedVehicleFlow = itemModel.getPriceSummary();
            }
            else {
                itemModelSelectedVehicleFlow = null;
            }
            // Re-registers field 0 on the current flow, so value changes on it arrive through
            // onFieldChange; passing null stops observing.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, itemModelSelectedVehicleFlow);
            PriceSummary status;
            if (itemModelSelectedVehicleFlow != null) {
                status = (PriceSummary) itemModelSelectedVehicleFlow.getValue();
            }
            else {
                status = null;
            }
            // With no summary the texts stay null, clearing the views, and statusIsEnabled stays
            // false, so every view stays visible.
            if (status != null) {
                statusIsEnabled = status.isPaidInFull();
                statusSubtitleText = status.getBreakdownText();
                statusActionLabel = status.getDueNowText();
                statusPrimaryText = status.getTotalText();
            }
            else {
                statusPrimaryText = null;
                statusSubtitleText = null;
                statusActionLabel = null;
            }
        }
        else {
            statusPrimaryText = null;
            statusSubtitleText = null;
            statusActionLabel = null;
        }
        // Only a full invalidation attaches the listener, which happens after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeButton.setOnClickListener(callback);
        }
        if (selectedDirtyFlags != 0) {
            // A null selected value is passed through unchanged to the adapter.
            BindingAdaptersKt.setEnabledWithAlpha(this.closeButton, selected, null);
        }
        if (statusDirtyFlags != 0) {
            // Example: a summary with isPaidInFull true makes the left container invisible and
            // both title views gone, while the subtitle and action texts still update.
            BindingAdaptersKt.setInvisibleIf(this.leftContainer, statusIsEnabled);
            BindingAdaptersKt.setGoneIf(this.titleText, statusIsEnabled);
            TextViewBindingAdapter.setText(this.titleView, statusPrimaryText);
            BindingAdaptersKt.setGoneIf(this.titleView, statusIsEnabled);
            TextViewBindingAdapter.setText(this.subtitleView, statusSubtitleText);
            TextViewBindingAdapter.setText(this.actionText, statusActionLabel);
        }
    }
    // dirty flag: 0x1 status, 0x2 selected, 0x4 itemModel, 0x8 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
