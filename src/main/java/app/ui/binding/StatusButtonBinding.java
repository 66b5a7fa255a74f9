/*
 * Concrete data binding that drives a text view, a progress bar and a button from a Resource, and
 * forwards progress bar clicks to an ActionDispatcher. The two setters store their value, set a
 * dirty bit and request a rebind. executeBindings snapshots the bits and, when the resource or a
 * full refresh is dirty, reads its error flag, loading flag and message, choosing a string
 * resource when the message is null. The click listener is a single ClickHandler built in the
 * constructor and attached only on a full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ActionDispatcher;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.Resource;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the status text, progress bar and retry button to a Resource, and routes progress bar
 * clicks to the ActionDispatcher.
 */
public class StatusButtonBinding extends ItemFacilityEditBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;

    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;

    /**
     * All bits are set at first, and invalidateAll in the constructor reduces them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public StatusButtonBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings finds four views: index 0 is the root layout, and indexes 1 to 3 are the
        // text view, the button and the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatusButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed as bindings[1] for the text, bindings[3] for the progress bar and
        // bindings[2] for the button, matching the superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.Button) bindings[2]
        );
        this.statusText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone covers everything, because 0x4 is part of both masks used in
                // executeBindings (0x6 and 0x4).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setLoadingState(@Nullable ActionDispatcher LoadingState) {
        this.loadingState = LoadingState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFacilityState(@Nullable Resource FacilityState) {
        this.facilityState = FacilityState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // loadingState
        ActionDispatcher loadingState = this.loadingState;


        if (loadingState != null) {
            // loadingState.onActionClick()
            loadingState.onRetry();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so setter calls that arrive during this
        // pass schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // facilityState
        Resource facilityState = this.facilityState;
        // facilityState.isError()
        boolean facilityStateIsError = false;
        // facilityState.message
        String facilityStateMessage1 = null;
        // facilityState.isLoading()
        boolean facilityStateIsLoading = false;
        // facilityState.message == null
        boolean facilityStateMessageJavaLangStringNull = false;
        // facilityState.message == null ? statusText's error string : facilityState.message
        java.lang.String facilityStateMessageStatusTextStatusTextMessageGetResourcesGetStringStateErrorFacilityStateMessage = null;

        // Mask 0x6 is the resource bit or the full-refresh bit. For example, after
        // setFacilityState the flags are 0x2, and 0x2 & 0x6 = 2, so the block runs.
        if ((dirtyFlags & 0x6L) != 0) {



                // When the resource is null, both flags stay false and the message stays null. The
                // text then falls back to the resource string, and all three views get false
                // passed to setVisibleOrGone.
                if (facilityState != null) {
                    // read facilityState.isError()
                    facilityStateIsError = facilityState.isError();
                    // read facilityState.message
                    facilityStateMessage1 = facilityState.getMessage();
                    // read facilityState.isLoading()
                    facilityStateIsLoading = facilityState.isLoading();
                }


                // read facilityState.message == null
                facilityStateMessageJavaLangStringNull = (facilityStateMessage1) == (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (facilityStateMessageJavaLangStringNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read facilityState.message == null ? statusText's error string : facilityState.message
                facilityStateMessageStatusTextStatusTextMessageGetResourcesGetStringStateErrorFacilityStateMessage = ((facilityStateMessageJavaLangStringNull) ? (statusText.getResources().getString(2131952241)) : (facilityStateMessage1));
        }

        // The status text and the retry button share one visibility rule (error), while the
        // progress bar follows the loading flag.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, facilityStateMessageStatusTextStatusTextMessageGetResourcesGetStringStateErrorFacilityStateMessage);
            BindingAdaptersKt.setVisibleOrGone(this.statusText, facilityStateIsError);
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, facilityStateIsLoading);
            BindingAdaptersKt.setVisibleOrGone(this.retryButton, facilityStateIsError);
        }
        // Only a full refresh attaches the listener, which happens on the first pass after
        // construction. Later setter-only passes leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.progressBar.setOnClickListener(mCallback1);
        }
    }
    /* flag mapping
        0x1L: loadingState
        0x2L: facilityState
        0x4L: all bindings
        0x8L: facilityState.message != null
        0x10L: facilityState.message == null
    flag mapping end*/
}
