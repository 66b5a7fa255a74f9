/*
 * Shows a MonthlySubscription as four texts on a card: an airport label, a facility name, a
 * formatted subscription id and a formatted validity date. The validity text's visibility is tied
 * to isAutoRenewMissing. Tapping the card hands the current subscription to qrData's
 * onDialogResult. setViewModel, setQrData and invalidateAll set bits and request a rebind.
 * executeBindings reads every subscription value in one pass when the view-model or full-refresh
 * bit is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.generated.callback.ClickHandler;

public class VehicleCardBinding extends ProfileHeaderBinding2 implements ClickHandler.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Two view ids are mapped to binding indices 5 and 6, a plain View and the image, which
        // the binding only locates.
        sViewsWithIds.put(2131362270, 5);
        sViewsWithIds.put(2131361931, 6);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private long mDirtyFlags = -1L;

    public VehicleCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views: 0 is the root, 1 to 4 are the four texts, and 5 and 6 are found by id. The
        // casts in the private constructor give the order the base receives them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VehicleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.nameView.setTag(null);
        this.emailView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.balanceView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // This runs after mCallback1 is built, because the full-refresh bit 0x4 attaches it.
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
            // Bits: 0x1 view model, 0x2 qrData and 0x4 full refresh. Mask 0x5 drives the texts and
            // 0x4 the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setViewModel(@Nullable app.coupons2.MonthlySubscription ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        // Notifies listeners of bindable property id 52 before requesting the rebind.
        super.requestRebind();
    }

    @Override
    public void setQrData(@Nullable app.di.AccountEventsListener QrData) {
        this.qrData = QrData;
        synchronized(this) {
            // 0x2 is in neither mask, so setQrData changes no view: flags of 0x2 give 0x2 & 0x5 =
            // 0 and 0x2 & 0x4 = 0. onClick picks up the new listener when the card is tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringFormatTextViewTextViewAndroidStringFormatStringResourceSubscriptionId = null;
        java.lang.String airportHomeFragmentExpiryLabelResViewModelAdditionalInfoGetValidUntilDateDisplay = null;
        java.lang.String fragmentHomeProfileRequestGetFacilityName = null;
        app.coupons2.MonthlySubscription viewModel = this.viewModel;
        java.lang.String fragmentHomeProfileRequestGetAirportLabel = null;
        long viewModelGetSubscriptionId = 0;
        boolean viewModelIsAutoRenewMissing = false;
        app.coupons2.MonthlySubscription.AdditionalInfo viewModelAdditionalInfo = null;
        java.lang.String stringFormatTextView2TextViewAndroidStringFormatStringResourceExpiration = null;

        if ((dirtyFlags & 0x5L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                    // With no view model, the texts stay null, the id stays 0, the auto-renew flag
                    // stays false and the additional info stays null.
                    if (viewModel != null) {
                        // read viewModel.getFacilityName()
                        fragmentHomeProfileRequestGetFacilityName = viewModel.getFacilityName();
                        // read viewModel.getAirportLabel()
                        fragmentHomeProfileRequestGetAirportLabel = viewModel.getAirportLabel();
                        // read viewModel.getSubscriptionId()
                        viewModelGetSubscriptionId = viewModel.getSubscriptionId();
                        // read viewModel.isAutoRenewMissing()
                        viewModelIsAutoRenewMissing = viewModel.isAutoRenewMissing();
                        // read viewModel.getAdditionalInfo()
                        viewModelAdditionalInfo = viewModel.getAdditionalInfo();
                    }


                    // The validity display stays null when there is no additional info.
                    if (viewModelAdditionalInfo != null) {
                        // read viewModel.getAdditionalInfo().getValidUntilDateDisplay()
                        airportHomeFragmentExpiryLabelResViewModelAdditionalInfoGetValidUntilDateDisplay = viewModelAdditionalInfo.getValidUntilDateDisplay();
                    }


                    // The subscription id is passed as a long format argument to a string resource
                    // read through the balance view's resources. A missing view model gives 0.
                    stringFormatTextViewTextViewAndroidStringFormatStringResourceSubscriptionId = this.balanceView.getResources().getString(2131952855, viewModelGetSubscriptionId);
                    // The validity display is the format argument here, and it may be null.
                    stringFormatTextView2TextViewAndroidStringFormatStringResourceExpiration = this.statusView.getResources().getString(2131952854, airportHomeFragmentExpiryLabelResViewModelAdditionalInfoGetValidUntilDateDisplay);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, fragmentHomeProfileRequestGetAirportLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailView, fragmentHomeProfileRequestGetFacilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceView, stringFormatTextViewTextViewAndroidStringFormatStringResourceSubscriptionId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, stringFormatTextView2TextViewAndroidStringFormatStringResourceExpiration);
            // This runs after the texts are set. The validity text's visibility takes
            // isAutoRenewMissing, which is false when there is no view model.
            app.binding.BindingAdaptersKt.setVisibleOrGone(this.statusView, viewModelIsAutoRenewMissing);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener covers the whole card and is attached only on a full refresh.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int arg0, android.view.View arg1) {
        // viewModel
        app.coupons2.MonthlySubscription viewModel = this.viewModel;
        // qrData
        app.di.AccountEventsListener qrData = this.qrData;
        // qrData != null
        boolean qrDataJavaLangObjectNull = false;



        // Only qrData must be set at click time; the view model is passed on even if it is null.
        qrDataJavaLangObjectNull = (qrData) != (null);
        if (qrDataJavaLangObjectNull) {




            qrData.onDialogResult(viewModel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): qrData
        flag 2 (0x4L): null
    flag mapping end*/
}
