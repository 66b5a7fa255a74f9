/*
 * Binds a clickable row whose root ConstraintLayout forwards clicks to a ClickHandler. The
 * constructor maps three child views into the base class, creates one click callback and
 * invalidates. executeBindings attaches that callback to the root only after a full invalidation,
 * and onClick calls whatever clickHandler is current. The binding has no observed fields, so
 * nothing else triggers a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.vehicle.add.ClickHandler;
import callback.OnClickCallback;

public class ItemImageClickBinding extends ViewDataBindingBase implements OnClickCallback.Listener {

    /**
     * Created once in the constructor, with this binding as listener and callback id 1, and reused
     * on every full rebind.
     */
    @NonNull
    private final View.OnClickListener mClickVehicle;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // bind
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = sViewsWithIds();
    /**
     * Maps three child view ids to binding slots 1 to 3; the constructor passes slots 1 and 3 as
     * the two images and slot 2 as the text.
     */
    private static SparseIntArray sViewsWithIds() {
        SparseIntArray ids = new SparseIntArray();
        ids.put(2131362498, 1);
        ids.put(2131363176, 2);
        ids.put(2131362512, 3);
        return ids;
    }

    private ItemImageClickBinding(@NonNull DataBindingComponent b, @NonNull View root, Object[] bindings) {
        super(b, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
        // views
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // callbacks
        mClickVehicle = new OnClickCallback(this, 1);
        invalidateAll();
    }

    public ItemImageClickBinding(@NonNull DataBindingComponent b, @NonNull View view) {
        this(b, view, mapBindings(b, view, 4, sIncludes, sViewsWithIds));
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
        synchronized (this) {
            // 0x2 is the only bit executeBindings tests, so invalidation is what attaches the
            // click listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int i, @NonNull View v) {
        // clickHandler is read into a local once, so the null check and the call use the same
        // value; the callback id and the view are ignored, and a click with no handler does
        // nothing.
        ClickHandler callback = clickHandler;
        if (callback != null) {
            callback.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            rootLayout.setOnClickListener(mClickVehicle);
        }
    }
}
