/*
 * Shows a CancelDisabled booking event's message in a row and turns a tap on the row into a
 * cancelReservation call on an ActionHandler. The message is the only bound value; the handler is
 * read only when the row is clicked. Setters set bits and request a rebind. executeBindings
 * applies the message and, on a full refresh, attaches the click listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.generated.callback.ClickHandler;

public class SelectionRowBinding extends ImageItemBinding implements ClickHandler.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // One view id is mapped to binding index 2, so that view, the image passed to the base, is
        // found by its id.
        sViewsWithIds.put(2131362555, 2);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private long mDirtyFlags = -1L;

    public SelectionRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: 0 is the root layout, 1 the message text and 2 the image found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SelectionRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // This runs after mCallback1 exists, because the full-refresh bit 0x4 attaches it.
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
        synchronized(this) {
            // Bits: 0x1 item data, 0x2 click handler and 0x4 full refresh.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setClickHandler(@Nullable app.reservations.ActionHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 is in no mask of executeBindings: 0x2 & 0x5 and 0x2 & 0x4 are both 0.
            // Setting the handler triggers a rebind that touches no view, and onClick reads the
            // new handler directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setItemData(@Nullable app.reservations.BookingEvent.CancelDisabled ItemData) {
        this.itemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of bindable property id 52 before requesting the rebind.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.reservations.BookingEvent.CancelDisabled itemData = this.itemData;
        java.lang.String itemDataMessage = null;

        // 0x5 covers item data and full refresh; a null itemData leaves the message null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (itemData != null) {
                    // read itemData.message
                    itemDataMessage = itemData.getMessage();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener sits on the root, so a tap anywhere on the row counts.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDataMessage);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int arg0, android.view.View arg1) {
        // clickHandler
        app.reservations.ActionHandler clickHandler = this.clickHandler;
        // itemData != null
        boolean itemDataJavaLangObjectNull = false;
        // itemData
        app.reservations.BookingEvent.CancelDisabled itemData = this.itemData;



        // Both the handler and the item must be set at click time; if either is null, the tap is
        // ignored.
        itemDataJavaLangObjectNull = (itemData) != (null);
        if (clickHandler != null && itemDataJavaLangObjectNull) {




            // Passes the item's reservation id to the handler.
            clickHandler.cancelReservation(itemData.getReservationId());
        }
    }
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
