/*
 * Binds a Resource detail, a Boolean visible flag and an ActionDispatcher summary to a status
 * text, a progress bar and a button whose click calls onRetry. setSummary sets dirty bit 0x1,
 * setVisible sets 0x2, setDetail sets 0x4 and invalidateAll sets 0x8. executeBindings uses mask
 * 0xa to choose the progress bar tint from the visible flag. It uses mask 0xc to set the status
 * text and the visibility of all three views from the detail.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ActionDispatcher;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.R;
import app.coupons2.Resource;

public class ProgressButtonBinding extends ActionBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout mRootLayout;
    @Nullable
    private final View.OnClickListener mClickCallback;

    // dirty flag
    private long mDirtyFlags = -1L;

    public ProgressButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: 0 is the root, 1 the status text, 2 the button and 3 the progress
        // bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }
    private ProgressButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ProgressBar) bindings[3]
            , (Button) bindings[2]
            );
        this.statusView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.headerView.setTag(null);
        this.buttonEdit.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ClickHandler(this, 1);
        // invalidate target instances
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
            // Bit 8 is included in every mask below, so the next pass recolours, reattaches the
            // click listener and rewrites every view.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setDetail(@Nullable Resource Detail) {
        this.detail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public void setSummary(@Nullable ActionDispatcher Summary) {
        this.summary = Summary;
        synchronized(this) {
            // No view update below tests bit 0x1, because the summary is read only when onClick
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The summary is read at click time, and with a null summary the click does nothing.
        ActionDispatcher summary = this.summary;
        // summary != null
        boolean summaryJavaLangObjectNull = false;

        summaryJavaLangObjectNull = (summary) != (null);
        if (summaryJavaLangObjectNull) {
            summary.onRetry();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean detailSuccess = false;
        boolean detailErrorFlag = false;
        java.lang.String detailMessage = null;
        boolean detailMessageIsEmpty = false;
        java.lang.String titleText = null;
        int progressTintColor = 0;
        java.lang.Boolean visible = this.visible;
        app.coupons2.Resource detail = this.detail;

        // 0xa is the visible bit 0x2 or full invalidation 0x8. safeUnbox turns a null Boolean into
        // false, so a null visible flag selects the second of the two tint colours.
        if ((dirtyFlags & 0xaL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(visible)
                boolean visibleUnboxed = ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0xaL) != 0) {
                if(visibleUnboxed) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // progress tint depends on the visible flag
                progressTintColor = ((visibleUnboxed) ? (getColorFromResource(headerView, 2131100848)) : (getColorFromResource(headerView, 2131100849)));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null detail both visibility flags stay false and the message stays null,
                // which counts as empty.
                if (detail != null) {
                    // detailSuccess holds isError() and detailErrorFlag holds isLoading(). Below,
                    // the first controls the status text and the button, and the second controls
                    // the progress bar.
                    detailSuccess = detail.isError();
                    detailErrorFlag = detail.isLoading();
                    detailMessage = detail.getMessage();
                }

                // read TextUtils.isEmpty(detail.getMessage())
                detailMessageIsEmpty = TextUtils.isEmpty(detailMessage);
            if((dirtyFlags & 0xcL) != 0) {
                if(detailMessageIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // A message such as "Timeout" is shown as it is, while a null or "" message shows the
        // validating string instead.
        if ((dirtyFlags & 0xcL) != 0) {
            // an empty message falls back to the default text
            titleText = ((detailMessageIsEmpty) ? (statusView.getResources().getString(R.string.validating)) : (detailMessage));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // setIndeterminateTintList exists only from API 21, so on older builds the tint is
            // skipped.
            if(ViewDataBinding.getBuildSdkInt() >= 21) { headerView.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(progressTintColor)); }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only on passes that include the full-invalidation bit,
            // which means once after construction unless invalidateAll runs again.
            this.buttonEdit.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, titleText);
            // The status text and the button share one visibility flag, so they show and hide
            // together. A null detail hides all three views.
            BindingAdaptersKt.setVisibleOrGone(this.statusView, detailSuccess);
            BindingAdaptersKt.setVisibleOrGone(this.headerView, detailErrorFlag);
            BindingAdaptersKt.setVisibleOrGone(this.buttonEdit, detailSuccess);
        }
    }
}
