/*
 * Keeps a checkout detail layout in step with a view model: eleven LiveData values feed text,
 * visibility and enabled state, and five views send clicks back to the view model. The constructor
 * resolves 22 views with mapBindings, hands them to the superclass, builds five ClickHandler
 * callbacks and marks everything dirty. Each LiveData owns a slot 0–10 and a dirty bit 1 << slot;
 * onFieldChange sets the bit, and executeBindings later reads only the dirty values and writes
 * them to their views. mDirtyFlags is the state these steps share, and it is only read or written
 * under synchronized(this).
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BR;
import app.R;
import app.ui.binding.generated.callback.ClickHandler;

/**
 * The unchecked-warning suppression covers the LiveData casts in onFieldChange.
 */
@SuppressWarnings("unchecked")
public class DetailBinding2 extends CheckoutDetailsBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id instead of by binding tag. Each one gets a fixed index in the bindings
     * array, 14–21, after the 14 tagged views at 0–13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.couponHeaderView, 14);
        sViewsWithIds.put(R.id.enterCouponView, 15);
        sViewsWithIds.put(R.id.errorView, 16);
        sViewsWithIds.put(R.id.priceHeaderView, 17);
        sViewsWithIds.put(R.id.shippingHeaderView, 18);
        sViewsWithIds.put(R.id.total1View, 19);
        sViewsWithIds.put(R.id.total2View, 20);
        sViewsWithIds.put(R.id.total3View, 21);
    }
    /**
     * Bits 0–10 are the LiveData slots and bit 12 (0x1000) marks a full rebind. The initial
     * all-ones value is replaced by 0x1000 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * Each callback is a ClickHandler created with an id that matches a case in onClick. The ids
     * follow the view each callback is attached to, not declaration order: 4 goes to couponLabel
     * and 5 to applyCouponButton.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback4;

    /**
     * mapBindings scans root and fills a 22-entry array. It places tagged views by their tag index
     * and the ids in sViewsWithIds at their mapped index.
     */
    public DetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed LiveData slots. Each cast must fit the view at that index
        // in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 11
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Clear the binding tags that mapBindings used to find these views, which frees each
        // view's tag for other code.
        this.subtotalLabel.setTag(null);
        this.shippingLabel.setTag(null);
        this.taxLabel.setTag(null);
        this.discountLabel.setTag(null);
        this.totalLabel.setTag(null);
        this.grandTotalLabel.setTag(null);
        this.couponLabel.setTag(null);
        this.couponValue.setTag(null);
        this.applyCouponButton.setTag(null);
        this.emailLabel.setTag(null);
        // Slot 0 is the root ConstraintLayout; its tag is cleared like the others.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingBar.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback5 = new ClickHandler(this, 5);
        mCallback4 = new ClickHandler(this, 4);
        // This must come after the callback setup, because the first pass runs with bit 0x1000 set
        // and that is what attaches those callbacks to their views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing loses nothing, since 0x1000 is part of every mask in
        // executeBindings and so already selects every block.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // requestRebind schedules executeBindings for later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from the first dirty bit until executeBindings copies and zeroes the flags.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // discountText, 1 applyEnabled, 2 shippingVisible, 3 totalVisible, 4 couponLabelText, 5
        // couponText, 6 grandTotalText, 7 couponValueVisible, 8 visibility, 9 loading, 10
        // subtotalText. Each case sets bit 1 << slot.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeHint((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        // Any other id reports no change, so no rebind is requested.
        return false;
    }
    /**
     * Slot 0, bit 0x1: discountText, shown in discountLabel.
     */
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // LiveData observers report changes with BR._all, so only that id marks the slot dirty,
        // and returning true makes ViewDataBinding request a rebind. The handlers below follow the
        // same pattern.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: applyEnabled, the enabled state of applyCouponButton.
     */
    private boolean onChangeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: shippingVisible, the visibility of shippingLabel.
     */
    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: totalVisible, the visibility of totalLabel.
     */
    private boolean onChangeVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: couponLabelText, shown in couponLabel.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: couponText, shown in couponValue.
     */
    private boolean onChangeHint(androidx.lifecycle.LiveData<java.lang.String> ViewModelHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: grandTotalText, shown in grandTotalLabel.
     */
    private boolean onChangeError(androidx.lifecycle.LiveData<java.lang.String> ViewModelError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: couponValueVisible, the visibility of couponValue.
     */
    private boolean onChangeFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: the Integer visibility applied to six views.
     */
    private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: loading, which drives both applyCouponButton and loadingBar.
     */
    private boolean onChangeSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: subtotalText, shown in subtotalLabel.
     */
    private boolean onChangeLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * sourceId is the id of the ClickHandler that fired. mViewModel is read once into a local so
     * every branch uses the same reference, and when the view model is null each click does
     * nothing.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.booking.DetailViewModel viewModel = mViewModel;



        // The ids map to the views set up in executeBindings: 1 subtotalLabel, 2 discountLabel, 3
        // grandTotalLabel, 4 couponLabel, 5 applyCouponButton.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setCouponEnabled(true);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setCouponSelected(true);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setCouponEnabled(false);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.applyCoupon();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setCouponSelected(false);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and zero the flags under the lock. A change that lands during this pass then sets a
        // fresh bit and schedules another pass instead of being cleared with the rest.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their null or 0 defaults when their read block is skipped. Each one is
        // written to a view only under the same mask that read it, so a skipped default never
        // reaches a view.
        int viewModelVisibilityGet = 0;
        java.lang.String viewModelSubtotalTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelApplyEnabled = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDiscountText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShippingVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTotalVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGrandTotalText = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.lang.Boolean viewModelApplyEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCouponText = null;
        java.lang.Boolean viewModelShippingVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCouponLabelText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCouponValueVisible = null;
        java.lang.String viewModelGrandTotalTextGetValue = null;
        java.lang.String viewModelCouponTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtotalText = null;
        java.lang.String viewModelDiscountTextGetValue = null;
        java.lang.Boolean viewModelTotalVisibleGetValue = null;
        // Reading mViewModel once keeps every block in this pass on the same view model.
        app.booking.DetailViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelCouponValueVisibleGetValue = null;
        java.lang.String viewModelCouponLabelTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelVisibility = null;
        java.lang.Integer viewModelVisibilityGetValue = null;

        // 0x1fff covers bits 0–12, so any dirty bit enters the read phase.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Every read mask is the slot's own bit plus 0x1800, so bit 12 from invalidateAll
            // selects them all. For example, when couponLabelText changes, onFieldChange(4) sets
            // 0x10. Here 0x10 & 0x1801 is 0, so this block is skipped, while 0x10 & 0x1810 is
            // 0x10, so only the couponLabelText read and the couponLabel setText run.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.discountText
                        viewModelDiscountText = viewModel.getDiscountText();
                    }
                    // Registration runs even for a null view model: passing null drops the
                    // observer in slot 0, so a cleared view model stops updating discountLabel.
                    updateLiveDataRegistration(0, viewModelDiscountText);


                    // getValue returns null while the LiveData has never been set, and that null
                    // is what discountLabel receives.
                    if (viewModelDiscountText != null) {
                        // read viewModel.discountText.getValue()
                        viewModelDiscountTextGetValue = viewModelDiscountText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.applyEnabled
                        viewModelApplyEnabled = viewModel.getApplyEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelApplyEnabled);


                    if (viewModelApplyEnabled != null) {
                        // read viewModel.applyEnabled.getValue()
                        viewModelApplyEnabledGetValue = viewModelApplyEnabled.getValue();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shippingVisible
                        viewModelShippingVisible = viewModel.getShippingVisible();
                    }
                    updateLiveDataRegistration(2, viewModelShippingVisible);


                    if (viewModelShippingVisible != null) {
                        // read viewModel.shippingVisible.getValue()
                        viewModelShippingVisibleGetValue = viewModelShippingVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalVisible
                        viewModelTotalVisible = viewModel.getTotalVisible();
                    }
                    updateLiveDataRegistration(3, viewModelTotalVisible);


                    if (viewModelTotalVisible != null) {
                        // read viewModel.totalVisible.getValue()
                        viewModelTotalVisibleGetValue = viewModelTotalVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.couponLabelText
                        viewModelCouponLabelText = viewModel.getCouponLabelText();
                    }
                    updateLiveDataRegistration(4, viewModelCouponLabelText);


                    if (viewModelCouponLabelText != null) {
                        // read viewModel.couponLabelText.getValue()
                        viewModelCouponLabelTextGetValue = viewModelCouponLabelText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.couponText
                        viewModelCouponText = viewModel.getCouponText();
                    }
                    updateLiveDataRegistration(5, viewModelCouponText);


                    if (viewModelCouponText != null) {
                        // read viewModel.couponText.getValue()
                        viewModelCouponTextGetValue = viewModelCouponText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.grandTotalText
                        viewModelGrandTotalText = viewModel.getGrandTotalText();
                    }
                    updateLiveDataRegistration(6, viewModelGrandTotalText);


                    if (viewModelGrandTotalText != null) {
                        // read viewModel.grandTotalText.getValue()
                        viewModelGrandTotalTextGetValue = viewModelGrandTotalText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.couponValueVisible
                        viewModelCouponValueVisible = viewModel.getCouponValueVisible();
                    }
                    updateLiveDataRegistration(7, viewModelCouponValueVisible);


                    if (viewModelCouponValueVisible != null) {
                        // read viewModel.couponValueVisible.getValue()
                        viewModelCouponValueVisibleGetValue = viewModelCouponValueVisible.getValue();
                    }
            }
            // Slot 8 holds an Integer, unlike the Boolean and String slots, so it is unboxed
            // before use.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.getVisibility();
                    }
                    updateLiveDataRegistration(8, viewModelVisibility);


                    if (viewModelVisibility != null) {
                        // read viewModel.visibility.getValue()
                        viewModelVisibilityGetValue = viewModelVisibility.getValue();
                    }
                    // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so an
                    // unset visibility leaves all six views visible.
                    viewModelVisibilityGet = ViewDataBinding.safeUnbox(viewModelVisibilityGetValue);
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(9, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtotalText
                        viewModelSubtotalText = viewModel.getSubtotalText();
                    }
                    updateLiveDataRegistration(10, viewModelSubtotalText);


                    if (viewModelSubtotalText != null) {
                        // read viewModel.subtotalText.getValue()
                        viewModelSubtotalTextGetValue = viewModelSubtotalText.getValue();
                    }
            }
        }
        // Listeners are attached only on a full rebind; the callbacks are final, so no later pass
        // has anything new to attach.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.subtotalLabel.setOnClickListener(mCallback1);
            this.discountLabel.setOnClickListener(mCallback2);
            this.grandTotalLabel.setOnClickListener(mCallback3);
            this.couponLabel.setOnClickListener(mCallback4);
            this.applyCouponButton.setOnClickListener(mCallback5);
        }
        // subtotalLabel gets its text from slot 10 here and its visibility from slot 8 below, so a
        // change to either one updates just that property.
        if ((dirtyFlags & 0x1c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtotalLabel, viewModelSubtotalTextGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            // One int from slot 8 sets all six views, so within this binding they always share one
            // visibility value.
            this.subtotalLabel.setVisibility(viewModelVisibilityGet);
            this.taxLabel.setVisibility(viewModelVisibilityGet);
            this.discountLabel.setVisibility(viewModelVisibilityGet);
            this.emailLabel.setVisibility(viewModelVisibilityGet);
            this.titleText.setVisibility(viewModelVisibilityGet);
            this.subtitleText.setVisibility(viewModelVisibilityGet);
        }
        // shippingLabel's visibility follows slot 2; a null value from an unset LiveData is passed
        // on as it is.
        if ((dirtyFlags & 0x1804L) != 0) {

            app.extensions.BindingExtensionsKt.setVisibleOrGone(this.shippingLabel, viewModelShippingVisibleGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountLabel, viewModelDiscountTextGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            app.extensions.BindingExtensionsKt.setVisibleOrGone(this.totalLabel, viewModelTotalVisibleGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.grandTotalLabel, viewModelGrandTotalTextGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponLabel, viewModelCouponLabelTextGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponValue, viewModelCouponTextGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            app.extensions.BindingExtensionsKt.setVisibleOrGone(this.couponValue, viewModelCouponValueVisibleGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // Slot 9 drives applyCouponButton and loadingBar in one pass, so the two change
            // together.
            app.extensions.BindingExtensionsKt.setGoneIf(this.applyCouponButton, viewModelLoadingGetValue);
            app.extensions.BindingExtensionsKt.setVisibleOrGone(this.loadingBar, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // applyCouponButton is also touched by slot 9 above; when both bits are dirty, the
            // loading update runs first and this enabled update second.
            app.extensions.BindingExtensionsKt.setEnabledWithAlpha(this.applyCouponButton, viewModelApplyEnabledGetValue, null);
        }
    }
}
