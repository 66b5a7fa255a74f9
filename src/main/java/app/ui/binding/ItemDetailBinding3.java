/*
 * Shows a Facility's airport, second address line, pin image and title in an item row, and
 * forwards a tap on the root to an ItemPresenter. setItem and setState mark dirty bits and request
 * a rebind. executeBindings reads the Facility's four properties only when the item bit or the
 * full-refresh bit is set. The presenter is never drawn: onClick reads it, together with the
 * current item, at each tap.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.airport.ui.ItemPresenter;
import app.binding.BindingAdaptersKt;
import app.coupons2.Facility;
import app.ui.binding.generated.callback.ClickHandler;

public class ItemDetailBinding3 extends BaseItemBinding implements ClickHandler.Listener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Puts one view, found by its resource ID rather than by a tag, into slot 5 of the bindings
     * array, which is why mapBindings below asks for six slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362270, 5);
    }
    /**
     * Bits: 0x1 state, 0x2 item, 0x4 full refresh set by invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener;

    public ItemDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only views from tagged slots have their tags cleared; the slot-5 view, found by ID, is
        // handed to the base class untouched.
        this.itemImage.setTag(null);
        this.itemImageText.setTag(null);
        this.leftImageIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightImageIcon.setTag(null);
        setRootView(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // Runs after clickListener is created, because the first executeBindings attaches that
        // listener to the root under bit 0x4.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setState(@Nullable ItemPresenter State) {
        this.mState = State;
        synchronized(this) {
            // executeBindings tests no state bit because no view shows the presenter, so a new
            // presenter takes effect at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable Facility Item) {
        // The Facility goes into mViewModel, the field that both executeBindings and onClick read.
        this.mViewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // state
        ItemPresenter state = mState;
        // viewModel
        Facility viewModel = mViewModel;

        // A tap before setState is ignored. The item, which may still be null, is passed on as it
        // is.
        if (state != null) {
            state.onItemClick(viewModel);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelAirport = null;
        java.lang.String viewModelAddress2 = null;
        java.lang.String viewModelPinUrl = null;
        Facility viewModel = mViewModel;

        // 0x6 covers the item bit and the full-refresh bit. With a null item all four strings stay
        // null and are pushed to the views as null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.airport
                    viewModelAirport = viewModel.getAirport();
                    // read viewModel.address2
                    viewModelAddress2 = viewModel.getAddress2();
                    // read viewModel.pinUrl
                    viewModelPinUrl = viewModel.getPinUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.itemImage, viewModelAirport);
            TextViewBindingAdapter.setText(this.itemImageText, viewModelAddress2);
            BindingAdaptersKt.loadUrlIfNotNull(this.leftImageIcon, viewModelPinUrl);
            TextViewBindingAdapter.setText(this.rightImageIcon, viewModelTitle);
            // The content description is applied only when getBuildSdkInt reports level 4 or
            // above.
            if (getBuildSdkInt() >= 4) {
                this.leftImageIcon.setContentDescription(viewModelTitle);
            }
        }
        // The listener never changes, so it is attached only on a full refresh, not on each item
        // update.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
}
