/*
 * Binds a parking transaction row. The transaction supplies the date, facility name, price, points
 * total and message texts; an empty transaction number hides the icon and dims the row; and a
 * count selects the row background. A click on the row reads the current price model and item and
 * passes the item to the model's selectItem. Setters set one dirty bit each and request a rebind;
 * executeBindings takes and clears the bits under the lock and refreshes only the groups whose
 * masks hit.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.R;
import app.binding.BindingAdaptersKt;
import app.coupons2.ParkingTransaction;
import app.coupons2.PriceModel;
import app.ui.binding.generated.callback.ClickHandler;

public class SummaryBinding3 extends PriceSummaryBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Three views with no expressions get slots 7 to 9 of the ten-slot array.
        sViewsWithIds.put(R.id.icon_container, 7);
        sViewsWithIds.put(R.id.rating_view, 8);
        sViewsWithIds.put(R.id.action_button, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout boundRoot;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback;

    public SummaryBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SummaryBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 local fields: no observables are registered, so item changes show only after
        // setItemModel is called again.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
        );
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        this.priceView.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.ratingView.setTag(null);
        this.totalView.setTag(null);
        this.noteView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public void setCount(@Nullable Integer Count) {
        this.mCountValue = Count;
        synchronized(this) {
            // Bit 0x2 affects only the background, through the 0xa mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPriceModel(@Nullable PriceModel PriceModel) {
        this.mPriceModel = PriceModel;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1; the price model is read only when the row
            // is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setItemModel(@Nullable ParkingTransaction ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            // Bit 0x4 refreshes every text and the enabled state through the 0xc mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        PriceModel priceModel = mPriceModel;
        ParkingTransaction itemModel = mItemModel;

        // A click before a price model is set does nothing; the item may still be null when
        // passed.
        if (priceModel != null) {
            priceModel.selectItem(itemModel);
        }
    }

    @Override
    protected void executeBindings() {
        boolean itemModelMessageEmpty = false;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Integer countValue = mCountValue;
        ParkingTransaction itemModel = mItemModel;
        // 0xc is item (0x4) or all (0x8).
        long itemDirtyFlags = dirtyFlags & 0xcL;
        java.lang.CharSequence itemModelFormattedPrice;
        java.lang.String itemModelFacilityName;
        java.lang.String itemModelMessage;
        java.lang.String itemModelFormattedDate;
        boolean itemModelPpaTransactionNumberEmpty;
        java.lang.String totalPointsText;
        if (itemDirtyFlags != 0) {
            int itemModelPoints;
            java.lang.String itemModelPpaTransactionNumber;
            if (itemModel != null) {
                itemModelFormattedPrice = itemModel.getFormattedPrice();
                itemModelFacilityName = itemModel.getFacilityName();
                itemModelPoints = itemModel.getPoints();
                itemModelPpaTransactionNumber = itemModel.getPpaTransactionNumber();
                itemModelMessage = itemModel.getMessage();
                itemModelFormattedDate = itemModel.getFormattedDate();
            }
            else {
                // A null item gives 0 points, so the total text is still formatted with 0, while
                // the other texts are null and clear their views.
                itemModelPoints = 0;
                itemModelFormattedDate = null;
                itemModelFormattedPrice = null;
                itemModelFacilityName = null;
                itemModelPpaTransactionNumber = null;
                itemModelMessage = null;
            }
            // Formats a string resource with the points as its argument.
            totalPointsText = totalView.getResources().getString(2131952540, Integer.valueOf(itemModelPoints));
            // TextUtils.isEmpty is true for null and for a zero-length string.
            itemModelPpaTransactionNumberEmpty = TextUtils.isEmpty(itemModelPpaTransactionNumber);
            itemModelMessageEmpty = TextUtils.isEmpty(itemModelMessage);
            if (itemDirtyFlags != 0) {
                if(itemModelMessageEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        else {
            itemModelPpaTransactionNumberEmpty = false;
            totalPointsText = null;
            itemModelFormattedDate = null;
            itemModelFormattedPrice = null;
            itemModelFacilityName = null;
            itemModelMessage = null;
        }
        // Example: a null or zero-length message yields the fixed string resource below, and any
        // other message is shown as is; with the item bits clear, ratingText is null and the text
        // views are not touched.
        long bindDirtyFlags = 0xcL & dirtyFlags;
        // an empty message shows a fixed prompt instead
        java.lang.String ratingText = bindDirtyFlags != 0
                ? (itemModelMessageEmpty ? ratingView.getResources().getString(2131952514) : itemModelMessage)
                : null;
        if (bindDirtyFlags != 0) {
            // An empty transaction number both hides the icon and disables the whole row with
            // alpha.
            BindingAdaptersKt.setGoneIf(this.iconView, itemModelPpaTransactionNumberEmpty);
            TextViewBindingAdapter.setText(this.subtitleView, itemModelFormattedDate);
            // priceView shows the facility name and noteView the formatted price.
            TextViewBindingAdapter.setText(this.priceView, itemModelFacilityName);
            BindingAdaptersKt.setDisabledWithAlpha(this.boundRoot, itemModelPpaTransactionNumberEmpty, null);
            TextViewBindingAdapter.setText(this.ratingView, ratingText);
            TextViewBindingAdapter.setText(this.totalView, totalPointsText);
            TextViewBindingAdapter.setText(this.noteView, itemModelFormattedPrice);
        }
        // The click listener is attached only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.boundRoot.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The count, possibly null, goes to the background adapter when it or the all bit
            // changes.
            BindingAdaptersKt.setBackgroundRes(this.boundRoot, countValue);
        }
    }
    // dirty flag: 0x1 priceModel, 0x2 count, 0x4 itemModel, 0x8 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
