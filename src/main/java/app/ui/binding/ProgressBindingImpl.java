/*
 * Keeps a five-view dialog in step with a BaseViewModel. The constructor takes the views from the
 * mapped layout and wires both buttons to the model. Each rebind re-reads the model's five
 * LiveData, registers them as observed fields 0 to 4 and copies their current values into the
 * views. Dirty state is a single bit: setProgressModel, invalidateAll and any LiveData change all
 * set it, and executeBindings redraws every view regardless.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.base.BaseViewModel;
import app.binding.BindingAdaptersKt;

/**
 * Binds a dialog of {@link BaseViewModel} (layout dialog_upsell): its title, message, the two
 * buttons' texts and clicks (left declines, right accepts), and the progress bar while loading.
 * Its five LiveData are local fields 0 to 4; a change of any of them rebinds all.
 */
public class ProgressBindingImpl extends ProgressBinding {

    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;
    /**
     * Starts at -1 so hasPendingBindings is true before the first pass; after that only 0 and 1
     * are ever stored.
     */
    private long dirtyFlags = -1L;

    public ProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the root and its five bound views into six slots, read by the
        // private constructor as 0 root, 1 progress bar, 2 title, 3 message, 4 left button, 5
        // right button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observable local fields, matching the registrations 0 to 4 in
        // executeBindings.
        super(bindingComponent, root, 5, (ProgressBar) bindings[1]);
        this.titleView = (TextView) bindings[2];
        this.messageView = (TextView) bindings[3];
        this.leftButton = (Button) bindings[4];
        this.rightButton = (Button) bindings[5];
        ((View) bindings[0]).setTag(null);
        // The tags only marked the views for mapBindings; clearing them leaves each view's tag
        // free.
        for (int i = 1; i < 6; i++) ((View) bindings[i]).setTag(null);
        // Both listeners read mViewModel at click time, so the pair set here serves every later
        // model and does nothing while it is null.
        leftButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onDecline(); });
        rightButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onAccept(); });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setProgressModel(@Nullable BaseViewModel viewModel) {
        // With a null model the next pass drops all five registrations, clears title and message,
        // and leaves the buttons' last text.
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; which local field changed is
        // ignored because every view is redrawn.
        if (fieldId != 0) return false;
        synchronized (this) {
            dirtyFlags = 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the model is read, so a change arriving during the pass sets the bit
            // again and gets a pass of its own.
            dirtyFlags = 0L;
        }
        BaseViewModel viewModel = mViewModel;
        LiveData<String> title = viewModel == null ? null : viewModel.getTitle();
        LiveData<String> message = viewModel == null ? null : viewModel.getMessage();
        LiveData<String> left = viewModel == null ? null : viewModel.getLeftButtonText();
        LiveData<String> right = viewModel == null ? null : viewModel.getRightButtonText();
        LiveData<Boolean> loading = viewModel == null ? null : viewModel.getLoading();
        // Registering on every pass follows a swapped model: a new LiveData instance replaces the
        // old observer, and null removes it.
        updateLiveDataRegistration(0, title);
        updateLiveDataRegistration(1, message);
        updateLiveDataRegistration(2, left);
        updateLiveDataRegistration(3, right);
        updateLiveDataRegistration(4, loading);
        titleView.setText(title == null ? null : title.getValue());
        messageView.setText(message == null ? null : message.getValue());
        // Buttons keep the layout's words until the model names them.
        if (left != null && left.getValue() != null) leftButton.setText(left.getValue());
        if (right != null && right.getValue() != null) rightButton.setText(right.getValue());
        BindingAdaptersKt.setVisibleOrGone(imageProgress, loading == null ? null : loading.getValue());
    }
}
