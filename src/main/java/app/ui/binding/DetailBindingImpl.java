/*
 * Renders a MonthlySubscription into the detail layout: the airport label as title, a formatted
 * subscription id, the parking type name, the facility name and a formatted expiry line. setItem
 * stores the item, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. When
 * either bit is set, executeBindings walks the item's nested objects with null checks before it
 * writes all five texts and the status visibility.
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

import app.binding.BindingAdaptersKt;
import app.coupons2.MonthlySubscription;
import app.coupons2.R;

public class DetailBindingImpl extends BaseDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the thumbnail is mapped by id rather than by binding tag. It lands in slot 6 and
        // receives no data in this class.
        sViewsWithIds.put(R.id.thumbnail, 6);
    }
    // views
    private final ConstraintLayout mRootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public DetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: 0 is the root, 1 to 5 are the bound texts and 6 is the id-only
        // thumbnail.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
    }
    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes titleText and slot 1 becomes subtitleText, following the superclass
        // parameter order rather than the slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.authorText.setTag(null);
        this.durationText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until the first executeBindings clears the flags,
            // and again after any setter call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 falls inside the 0x3 mask, so the next pass rewrites every text.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setItem(@Nullable MonthlySubscription Item) {
        this.mItem = Item;
        synchronized(this) {
            // The flag is set under the lock, which keeps it from racing with the
            // snapshot-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAdditionalInfoValidUntilDateDisplay = null;
        java.lang.String itemAdditionalInfoGetValidUntilDateDisplayStatusTextResourcesGetStringIdSERVICEEXPIRESFOnValue1162070067 = null;
        java.lang.String stringValueOfItemSubscriptionId = null;
        java.lang.String stringValueOfItemSubscriptionIdSubtitleTextResourcesGetStringIdSERVICEIDLbrValue53424003 = null;
        boolean itemAutoRenewMissing = false;
        app.coupons2.MonthlySubscription.AdditionalInfo itemAdditionalInfo = null;
        java.lang.String itemFacilityName = null;
        java.lang.String itemAirportLabel = null;
        long itemSubscriptionId = 0;
        app.coupons2.MonthlySubscription.FacilityParking itemFacilityParking = null;
        java.lang.String itemFacilityParkingParkingTypeGetName = null;
        app.coupons2.MonthlySubscription.ParkingType itemFacilityParkingParkingType = null;
        app.coupons2.MonthlySubscription item = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves every value at its default. The id becomes 0, so the subtitle
                // still shows a formatted "0", and the status line is formatted with a null
                // argument.
                if (item != null) {
                    // read item.additionalInfo
                    itemAdditionalInfo = item.getAdditionalInfo();
                    // read item.facilityName
                    itemFacilityName = item.getFacilityName();
                    // read item.facilityParking
                    itemFacilityParking = item.getFacilityParking();
                    // read item.airportLabel
                    itemAirportLabel = item.getAirportLabel();
                    // read item.subscriptionId
                    itemSubscriptionId = item.getId();
                    // read item.autoRenewMissing
                    itemAutoRenewMissing = item.getAutoRenewMissing();
                }

                // Each nested object is checked on its own because additionalInfo and
                // facilityParking can be null even when the item is present.
                if (itemAdditionalInfo != null) {
                    // read item.additionalInfo.getValidUntilDateDisplay()
                    itemAdditionalInfoValidUntilDateDisplay = itemAdditionalInfo.getValidUntilDateDisplay();
                }
                if (itemFacilityParking != null) {
                    // read item.facilityParking.parkingType
                    itemFacilityParkingParkingType = itemFacilityParking.getParkingType();
                }

                // read String.valueOf(item.subscriptionId)
                stringValueOfItemSubscriptionId = String.valueOf(itemSubscriptionId);
                // Both strings are built from string resources on every pass, including when their
                // argument is null.
                itemAdditionalInfoGetValidUntilDateDisplayStatusTextResourcesGetStringIdSERVICEEXPIRESFOnValue1162070067 = statusText.getResources().getString(R.string.SERVICE_EXPIRES_F, itemAdditionalInfoValidUntilDateDisplay);
                stringValueOfItemSubscriptionIdSubtitleTextResourcesGetStringIdSERVICEIDLbrValue53424003 = subtitleText.getResources().getString(R.string.SERVICE_ID__lbr_, stringValueOfItemSubscriptionId);

                // The parking type name stays null unless both facilityParking and its parkingType
                // are present, which leaves authorText empty.
                if (itemFacilityParkingParkingType != null) {
                    // read item.facilityParking.parkingType.getName()
                    itemFacilityParkingParkingTypeGetName = itemFacilityParkingParkingType.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemAirportLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, stringValueOfItemSubscriptionIdSubtitleTextResourcesGetStringIdSERVICEIDLbrValue53424003);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, itemFacilityParkingParkingTypeGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, itemFacilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, itemAdditionalInfoGetValidUntilDateDisplayStatusTextResourcesGetStringIdSERVICEEXPIRESFOnValue1162070067);
            // statusText is shown only when autoRenewMissing is true and is gone otherwise. Its
            // text is set either way.
            BindingAdaptersKt.setVisibleOrGone(this.statusText, itemAutoRenewMissing);
        }
    }
}
