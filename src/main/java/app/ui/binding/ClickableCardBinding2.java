/*
 * Binds a progress card: a ProgressModel supplies the icon, background, enabled state and a
 * progress count shown in the title, and a ProgressListener receives the item when the root is
 * clicked. Setters store a value, mark a dirty bit and request a rebind; executeBindings snapshots
 * and clears the bits under the lock and updates only the affected views. Bit 1 is the item, bit 2
 * the callback and bit 4 a full rebind.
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.booking.ProgressListener;
import app.booking.ProgressModel;
import app.ui.binding.generated.callback.ClickHandler;

public class ClickableCardBinding2 extends AbstractItemBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener clickListener;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.badge, 3);
        sViewsWithIds.put(R.id.arrow, 4);
        // Badge, arrow and separator take indices 3 to 5 of the six mapped views; index 0 is the
        // root, 1 the title and 2 the icon.
        sViewsWithIds.put(R.id.separator, 5);
    }

    public ClickableCardBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private ClickableCardBinding2(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 0, (ImageView) os[2], (View) os[3], (View) os[4], (View) os[5], (TextView) os[1]);

        mDirtyFlags = -1L;

        icon.setTag(null);
        rootLayout = (ConstraintLayout) os[0];
        rootLayout.setTag(null);
        title.setTag(null);
        setRootTag(view);
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public void setCallback(@Nullable ProgressListener callback) {
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Property id 55 notifies observers of this binding; the callback bit is in no view mask,
        // so no view changes, and onClick picks up the new callback on the next click.
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    public void setItem(@Nullable ProgressModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int id, View v) {
        // Reads the fields at click time, so the latest item and callback are used; a null item is
        // still passed when a callback is set.
        ProgressModel item = this.item;
        ProgressListener callback = this.callback;

        if (callback != null) {
            callback.onItemClick(item);
        }
    }

    @Override
    protected void executeBindings() {
        int iconId = 0;
        int backgroundId = 0;
        int total = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProgressModel item = this.item;
        // Mask 5 covers the item bit and the full-rebind bit. Example: after setItem alone dirty
        // is 1 and 1 & 5 = 1, so the item views refresh while the listener is left as is.
        long itemFlags = dirtyFlags & 5L;
        String text = null;
        if (itemFlags != 0L) {
            if (item != null) {
                backgroundId = item.getBackgroundRes();
                iconId = item.getIconRes();
                total = item.getProgress();
            }
            // With a null item the ids stay 0 and total stays 0, so the title still shows the
            // progress string formatted with 0.
            text = this.title.getResources().getString(R.string.points_stars_progress, total);
        }
        if (itemFlags != 0L) {
            BindingAdaptersKt.loadResourceWithDescription(icon, iconId, null);
            BindingAdaptersKt.setBackgroundRes(rootLayout, backgroundId);
            app.booking.BindingAdapters.bindEnabledState(rootLayout, item);
            TextViewBindingAdapter.setText(title, text);
        }
        if ((dirtyFlags & 4L) != 0L) {
            rootLayout.setOnClickListener(clickListener);
        }
    }

}
