/*
 * Binds a screen made of five included child layouts and a clickable root to three variables: a
 * presenter, a callback handler and a Facility model. Each setter stores its value, sets its bit
 * in dirtyFlags and requests a rebind. executeBindings passes each changed variable down to the
 * child bindings that use it, attaches the root click listener on a full rebind, and then runs
 * each child's pending bindings. invalidateAll, setLifecycleOwner and hasPendingBindings are all
 * forwarded to the five children, so the screen and its children rebind together. A click on the
 * root hands the current model to the presenter.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.airport.ui.ItemPresenter;
import app.coupons2.AirportContent;
import app.coupons2.Facility;
import airport.ui.ServiceInjector;
import app.ui.binding.generated.callback.ClickHandler;

public class AirportDetailsBinding3 extends AbstractScreenBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;

    static {
        // The six binding slots hold the root at 0 and the five included layouts at slots 1 to 5,
        // in the listed order with the listed layout resources. The constructor casts each of
        // those slots to its binding type.
        sIncludes = new ViewDataBinding.IncludedLayouts(
            6);
        String[] var0 = new String[]{"airport_details_item_header",
            "airport_details_item_facility_dif",
            "airport_details_item_shuttle_info",
            "airport_details_item_parking_types",
            "airport_details_item_button"};
        int[] var1 = new int[]{1, 2, 3, 4, 5};
        int[] var2 = new int[]{
            2131558441,
            2131558440,
            2131558443,
            2131558442,
            2131558437};
        sIncludes.setIncludes(0, var0, var1,
            var2);
        // No views are looked up by id; every bound view is either the root or an included layout.
        sViewsWithIds = null;
    }

    /**
     * Bits 1, 2, 4, 8 and 16 belong to local fields 0 to 4, one per child binding. Bit 32 is the
     * presenter, 64 the callback, 128 the model, and 256 a full rebind. The value -1 holds until
     * the constructor's invalidateAll sets it to 256.
     */
    private long dirtyFlags = -1L;

    public AirportDetailsBinding3(DataBindingComponent var1, View var2) {
        this(var1, var2, ViewDataBinding.mapBindings(var1, var2, 6,
            sIncludes,
            sViewsWithIds));
    }

    /**
     * The child bits set by these handlers only make hasPendingBindings report true. No
     * executeBindings mask reads them, because the children rebind themselves through
     * executeBindingsOn.
     */
    private boolean onChangeButton(PageBinding var1, int var2) {


        if (var2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        }


        return false;
    }

    private boolean onChangeHeader(SingleTextBinding2 var1, int var2) {


        if (var2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }


        return false;
    }

    private boolean onChangeFacilityDif(ListItemBinding var1, int var2) {


        if (var2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        }


        return false;
    }

    private boolean onChangeShuttleInfo(ItemBaseBinding var1, int var2) {


        if (var2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        }


        return false;
    }

    private boolean onChangeParkingTypes(DatabaseComponent var1, int var2) {


        if (var2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        }


        return false;
    }

    /**
     * This binding's own bits are checked first, then each child in a fixed order, and the method
     * stops at the first one that has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.footer.hasPendingBindings()) {
            return true;
        } else {
            if (this.body.hasPendingBindings()) {
                return true;
            } else {
                if (this.fab.hasPendingBindings()) {
                    return true;
                } else {
                    if (this.toolbar.hasPendingBindings()) {
                        return true;
                    } else {
                        if (this.header.hasPendingBindings()) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 256 alone triggers all three masks and the listener, so it replaces the other
            // bits. Each child is then invalidated as well, so the whole tree redraws.
            this.dirtyFlags = 256L;
        }

        this.footer.invalidateAll();
        this.body.invalidateAll();
        this.fab.invalidateAll();
        this.toolbar.invalidateAll();
        this.header.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int var1, Object var2, int var3) {
        // The field id picks the handler for that child. Each handler reacts only to change id 0
        // and sets that child's bit.
        switch (var1) {
            case 0:
                return this.onChangeHeader((SingleTextBinding2) var2, var3);


            case 1:
                return this.onChangeFacilityDif((ListItemBinding) var2, var3);


            case 2:
                return this.onChangeShuttleInfo((ItemBaseBinding) var2, var3);


            case 3:
                return this.onChangeParkingTypes((DatabaseComponent) var2, var3);


            case 4:
                return this.onChangeButton((PageBinding) var2, var3);


            default:
                return false;
        }


    }

    /**
     * The lifecycle owner is passed to every child, so LiveData observed inside them follows the
     * same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner var1) {
        super.setLifecycleOwner(var1);
        this.footer.setLifecycleOwner(var1);
        this.body.setLifecycleOwner(var1);
        this.fab.setLifecycleOwner(var1);
        this.toolbar.setLifecycleOwner(var1);
        this.header.setLifecycleOwner(var1);
    }

    @Override
    public void setModel(@Nullable Facility var1) {
        this.model = var1;
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable AirportContent.CallbackHandler var1) {
        this.callback = var1;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable ServiceInjector var1) {
        this.presenter = var1;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * There is only one ClickHandler (id 1), so the id is ignored. Nothing happens without a
     * presenter, while the model is passed as it is, even if null.
     */
    @Override
    public final void onClick(int var1, View var2) {
        ItemPresenter var3 = this.presenter;
        Facility var5 = this.model;
        if (var3 != null) {


            var3.onItemClick(var5);
        }


    }

    @Override
    protected void executeBindings() {
        long var1;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by setters during this pass are kept
            // for the next one.
            var1 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ServiceInjector var3 = this.presenter;
        AirportContent.CallbackHandler var4 = this.callback;
        Facility var5 = this.model;
        // Each mask combines the variable's own bit with the invalidate-all bit
        long var6 = 288L & var1;
        long var8 = 320L & var1;
        long var10 = 384L & var1;
        // Example: setCallback leaves the bits at 64. 320 & 64 is nonzero, while 288 & 64 and 384
        // & 64 are zero, so only body, footer and toolbar receive the new handler.
        if (var6 != 0L) {
            this.header.setState(var3);
        }

        if (var8 != 0L) {
            this.body.setHandler(var4);
            this.footer.setItemModel(var4);
            this.toolbar.setItem(var4);
        }

        // A new model reaches header, footer and fab only; body and toolbar never read it.
        if (var10 != 0L) {
            this.header.setModel(var5);
            this.footer.setModel(var5);
            this.fab.setModel(var5);
        }

        // The click listener is final, so it is attached only on a full rebind.
        if ((var1 & 256L) != 0L) {


            this.rootLayout.setOnClickListener(this.clickListener);
        }


        // The children run their pending bindings after their inputs have been set above, so they
        // show the new values in the same pass.
        ViewDataBinding.executeBindingsOn(this.footer);
        ViewDataBinding.executeBindingsOn(this.body);
        ViewDataBinding.executeBindingsOn(this.fab);
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.header);
    }

    private AirportDetailsBinding3(DataBindingComponent var1, View var2, Object[] var3) {
        super(var1, var2, 5, (PageBinding) var3[5], (SingleTextBinding2) var3[2],
            (ListItemBinding) var3[1], (ItemBaseBinding) var3[4], (DatabaseComponent) var3[3]);
        // Each included binding is registered as contained before invalidateAll runs, because
        // invalidateAll and hasPendingBindings call into the children.
        this.setContainedBinding(this.header);
        this.setContainedBinding(this.body);
        this.setContainedBinding(this.footer);
        this.rootLayout = (ConstraintLayout) var3[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.toolbar);
        this.setContainedBinding(this.fab);
        this.setRootTag(var2);
        // The listener is created before invalidateAll, so the first full rebind has a non-null
        // listener to attach.
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

}
