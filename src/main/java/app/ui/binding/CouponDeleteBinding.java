/*
 * Unlike the abstract bases, this binding declares its views itself and is built directly from the
 * mapped root. Five LiveData values of the BaseViewModel are registered under ids 0 to 4. A change
 * in any of them marks its bit and schedules a rebind that rereads all five, and the two buttons
 * call the model's decline and accept handlers when tapped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.base.BaseViewModel;
import app.binding.BindingAdaptersKt;

/**
 * Binds a confirmation dialog (layout dialog_coupon_delete) to its BaseViewModel: title, message,
 * the two buttons' texts (left declines, right accepts) and the progress while it works.
 */
public class CouponDeleteBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final Button leftButton;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final ProgressBar progressBar;
    @Nullable
    protected BaseViewModel viewModel;

    private long mDirtyFlags = -1L;

    public CouponDeleteBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 and the five views at indexes 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private CouponDeleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 matches the five registrations made in executeBindings.
        super(bindingComponent, root, 5);
        titleView = (TextView) bindings[1];
        messageView = (TextView) bindings[2];
        leftButton = (Button) bindings[3];
        rightButton = (Button) bindings[4];
        progressBar = (ProgressBar) bindings[5];
        // Every mapped slot loses the tag that mapBindings used to find it; setRootTag below then
        // attaches this binding to the root.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        // The model is read at tap time, so a tap before setViewModel does nothing.
        leftButton.setOnClickListener(view -> {
            if (viewModel != null) {
                viewModel.onDecline();
            }
        });
        rightButton.setOnClickListener(view -> {
            if (viewModel != null) {
                viewModel.onAccept();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CouponDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // This id reaches DataBinderMapperImpl, whose dialog_coupon_delete case constructs this
        // class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_coupon_delete, root, attachToRoot, null);
    }

    @Nullable
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable BaseViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // One bit per field: a change to getMessage, registered as id 1, sets 0x2.
            // executeBindings does not test the bits and rereads everything.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BaseViewModel model = viewModel;
        LiveData<String> title = model != null ? model.getTitle() : null;
        LiveData<String> message = model != null ? model.getMessage() : null;
        LiveData<String> left = model != null ? model.getLeftButtonText() : null;
        LiveData<String> right = model != null ? model.getRightButtonText() : null;
        LiveData<Boolean> loading = model != null ? model.getLoading() : null;
        // Registering null for an id drops the previous model's LiveData, so after
        // setViewModel(null) the old model no longer triggers rebinds.
        updateLiveDataRegistration(0, title);
        updateLiveDataRegistration(1, message);
        updateLiveDataRegistration(2, left);
        updateLiveDataRegistration(3, right);
        updateLiveDataRegistration(4, loading);
        // A missing model or an unset value gives null text.
        titleView.setText(title != null ? title.getValue() : null);
        messageView.setText(message != null ? message.getValue() : null);
        leftButton.setText(left != null ? left.getValue() : null);
        rightButton.setText(right != null ? right.getValue() : null);
        BindingAdaptersKt.setVisibleOrGone(progressBar, loading != null ? loading.getValue() : null);
    }
}
