/*
 * Binds a ConstraintLayout row built from BaseItemBinding's views, with no includes. Five setters
 * store the title, handler, timestamp, subtitle and badge count, each under its own dirty bit.
 * executeBindings writes title into subtitleView and subtitle into detailView, and uses the
 * unboxed badge count as detailView's visibility. A tap on detailView sends the stored timestamp
 * to the handler's onSelected through ClickHandler source 1. Timestamp and handler are read only
 * on a tap, so their bits (0x2 and 0x4) match no mask in executeBindings.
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

import adapters.TextViewBindingAdapter;
import app.ui.binding.generated.callback.ClickHandler;
import reservations.ActionHandler;

public class ItemRowBinding2 extends BaseItemBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Two id-only views fill slots 3 and 4, which the constructor passes as titleView and
        // iconView; slots 1 and 2 are bound views.
        sViewsWithIds.put(2131362074, 3);
        sViewsWithIds.put(2131362496, 4);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener callback;

    public ItemRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 3 becomes titleView, 1 subtitleView, 2
        // detailView and 4 iconView.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            );
        // Only the two bound views have their tags cleared; the id-only titleView and iconView are
        // not touched here.
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.callback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 matches masks 0x20, 0x28, 0x21 and 0x30, so the first pass sets both texts,
                // the visibility and the click listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no included binding, the own flags are the only pending work.
        return false;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable ActionHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable CharSequence Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setBadgeCount(@Nullable Integer BadgeCount) {
        this.badgeCount = BadgeCount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setTimestamp(@Nullable Long Timestamp) {
        this.timestamp = Timestamp;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings, because the timestamp is only read inside
            // onClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        @Nullable Long timestamp = this.timestamp;
        @Nullable ActionHandler handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            // The timestamp is passed as stored, null included.
            handler.onSelected(timestamp);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        @Nullable String title = this.title;
        @Nullable Integer badgeCount = this.badgeCount;
        @Nullable CharSequence subtitle = this.subtitle;
        // The visibility branch below uses the same 0x28 mask as the unboxing branch, so it always
        // receives the freshly unboxed value, never this default.
        int badgeCountJavaLangObjectNull = 0;

        if ((dirtyFlags & 0x20L) != 0) {

            this.detailView.setOnClickListener(this.callback);
        }
        // safeUnbox turns a null Integer into 0, so a null badge count sets the visibility to 0,
        // which is View.VISIBLE.
        if ((dirtyFlags & 0x28L) != 0) {



                // read ViewDataBinding.safeUnbox(badgeCount)
                badgeCountJavaLangObjectNull = ViewDataBinding.safeUnbox(badgeCount);
        }
        // Mask 0x21 is the title bit plus full invalidation; the title text goes into
        // subtitleView.
        if ((dirtyFlags & 0x21L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, title);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.detailView.setVisibility(badgeCountJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Mask 0x30 is the subtitle bit plus full invalidation; the subtitle text goes into
            // detailView.
            TextViewBindingAdapter.setText(this.detailView, subtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): timestamp
        flag 2 (0x4L): handler
        flag 3 (0x8L): badgeCount
        flag 4 (0x10L): subtitle
        flag 5 (0x20L): null
    flag mapping end*/
}
