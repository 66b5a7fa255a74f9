/*
 * Concrete binding for a reservation card: it copies five text fields of a ReservationItem into
 * the card's text views, picks the root background from the row position, and forwards a tap on
 * the root to the ButtonState's onItemClick. Setters mark dirty bits and request a rebind.
 * executeBindings clears those bits and refreshes only the groups whose inputs changed. Nothing
 * observable is registered, so a change inside an item shows only after setItem is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.coupons2.ReservationItem;
import app.ui.binding.generated.callback.ClickHandler;
import app.reservations.ButtonState;

public class ItemCardBinding2 extends ListItemBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Views found by id rather than by binding tag; slots 7 and 8 become the two ImageViews
        // handed to the superclass.
        viewsWithIds.put(2131362270, 6);
        viewsWithIds.put(R.id.image_icon, 7);
        viewsWithIds.put(R.id.menu_button, 8);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener;
    // is dirty flags
    private long dirtyFlags = -1L;

    public ItemCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private ItemCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding registers no observables, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (TextView) bindings[1]
                , (View) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.priceView.setTag(null);
        this.dateView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        // Id 1 is the only click source, so onClick does not branch on it.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask in executeBindings, so it rebinds all views.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(ReservationItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setSummary(ButtonState summary) {
        // No mask in executeBindings includes 0x2, so a new summary changes no view; it is read
        // only when the card is clicked.
        this.summary = summary;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ReservationItem item = this.item;
        int position = this.position;
        java.lang.CharSequence itemAirport = null;
        java.lang.CharSequence itemFacilityName = null;
        java.lang.CharSequence itemCheckIn = null;
        java.lang.CharSequence itemConfirmation = null;
        java.lang.CharSequence itemCheckOut = null;

        // 0x9 means the item was replaced or a full rebind is due; a null item leaves all five
        // texts null.
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                // read item.airport
                itemAirport = item.getAirport();
                // read item.facilityName
                itemFacilityName = item.getFacilityName();
                // read item.checkIn
                itemCheckIn = item.getCheckIn();
                // read item.confirmation
                itemConfirmation = item.getConfirmation();
                // read item.checkOut
                itemCheckOut = item.getCheckOut();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, itemAirport);
            TextViewBindingAdapter.setText(this.subtitleView, itemConfirmation);
            TextViewBindingAdapter.setText(this.priceView, itemCheckOut);
            TextViewBindingAdapter.setText(this.dateView, itemFacilityName);
            TextViewBindingAdapter.setText(this.countView, itemCheckIn);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(this.clickListener);
        }
        // 0xC means the position changed or a full rebind is due. Calling setPosition(3) alone
        // sets only 0x4, so this branch runs and the text and listener branches are skipped.
        if ((dirtyFlags & 0xCL) != 0) {

            BindingAdaptersKt.setBackgroundRes(this.rootLayout, position);
        }
    }

    @Override
    public final void onClick(int v, View view) {
        // Both fields are read once for this tap. summary must be non-null, but the item is passed
        // even when it is null.
        ReservationItem item = this.item;
        ButtonState summary = this.summary;
        // summary != null
        boolean summaryJavaLangObjectNull = false;



        summaryJavaLangObjectNull = (summary) != (null);
        if (summaryJavaLangObjectNull) {



            summary.onItemClick(item);
        }
    }
}
