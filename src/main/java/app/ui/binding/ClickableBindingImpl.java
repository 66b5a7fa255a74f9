/*
 * Binds an avatar row whose whole root view is clickable, forwarding each click to the bound
 * AvatarData. The click listener is created once in the constructor and attached on the first
 * binding pass. setAvatarData only stores the value, because onClick reads the field at the moment
 * of the click.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.generated.callback.ClickHandler;
import app.coupon.ui.AvatarData;

public class ClickableBindingImpl extends AvatarBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback;
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 marks a new avatarData and 0x4 a full invalidation. Only 0x4 leads to any view
     * update.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_to_action_icon, 1);
        sViewsWithIds.put(R.id.more_avatars_text, 2);
    }

    public ClickableBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ClickableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onClick. This one listener serves the single clickable
        // view.
        mCallback = new ClickHandler(this, 1);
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
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAvatarData(AvatarData avatarData) {
        this.avatarData = avatarData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // setAvatarData's bit 0x1 is not tested here, so the listener is attached on invalidation
        // only and not reset for each new item.
        if ((dirtyFlags & 0x4L) != 0) {
            rootLayout.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        AvatarData avatarDataValue = avatarData;
        // A click that comes before any avatarData is set, or after it is set to null, does
        // nothing.
        if (avatarDataValue != null) {
            avatarDataValue.onClick();
        }
    }
}
