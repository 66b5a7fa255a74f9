/*
 * Makes the whole join row tappable and forwards taps to a PartnerJoinViewModel. One ClickHandler
 * is created in the constructor and attached to the root on a full rebind, which is bit 0x2 from
 * invalidateAll. onClick then reads whichever model is current. setViewModel only marks bit 0x1,
 * which executeBindings does not act on, because the listener already reads the model at click
 * time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon.ui.PartnerJoinViewModel;
import app.ui.binding.generated.callback.ClickHandler;

/**
 * Binds the AAA page's join row (layout aaa_join_widget, included by EditAaaBinding): a tap opens
 * the AAA join page through the view model.
 */
public class StatusBindingImpl extends StatusBinding implements ClickHandler.Listener {
    private final View.OnClickListener joinClickListener;
    /**
     * -1 sets both bits, so the first pass attaches the listener.
     */
    private long mDirtyFlags = -1L;

    public StatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private StatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no LiveData or observable is watched.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.statusIcon.setTag(null);
        this.statusText.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so the listener exists by the first executeBindings.
        this.joinClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(PartnerJoinViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener goes on the root, so the row as a whole takes the tap.
            getRoot().setOnClickListener(joinClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        PartnerJoinViewModel viewModel = this.viewModel;
        // Taps before a model is set do nothing.
        if (viewModel != null) {
            viewModel.onPartnerJoinClicked();
        }
    }
}
