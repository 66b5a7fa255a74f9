/*
 * Declares the views and the two bindable variables, a Resource and an ActionDispatcher, that a
 * row binding works with. The views are fixed at construction, and only the variables change
 * afterwards, through the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ActionDispatcher;
import app.coupons2.Resource;

/**
 * Base for a status row with text, progress and a retry button; subclasses apply facilityState and
 * loadingState.
 */
public abstract class ItemFacilityEditBinding extends ViewDataBinding {

    // variables
    protected Resource facilityState;
    protected ActionDispatcher loadingState;
    // views
    @NonNull
    public final TextView statusText;

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button retryButton;

    /**
     * Stores the three views in the order status text, progress bar, retry button; localFieldCount
     * goes to the library for observed-field tracking.
     */
    protected ItemFacilityEditBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull TextView statusText
            , @NonNull ProgressBar progressBar
            , @NonNull Button retryButton

    ) {
        super(bindingComponent, root, localFieldCount);
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    public abstract void setLoadingState(@Nullable ActionDispatcher loadingState);


    public abstract void setFacilityState(@Nullable Resource facilityState);



}
