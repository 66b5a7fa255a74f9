/*
 * Binds a two-button panel to a CancelReservationViewModel. The whole panel is hidden or shown
 * from the model's loading LiveData. The first button asks the model to request a cancel, and the
 * second cancels using the stored timestamp. Setters record a bit in dirtyFlags2 and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose bits are set. Two ClickHandler objects call back into onClick with ids 1 and 2, and
 * both branches read the model when the click happens, not when binding runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.reservations.CancelReservationViewModel;
import app.ui.binding.generated.callback.ClickHandler;

public class ActionPanelBinding extends DualActionBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two views with ids go to slots 3 and 4 of the bindings array. The constructor reads slot
        // 4 as the title and slot 3 as the subtitle, while the root and the two buttons in slots 0
        // to 2 are found by mapBindings through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363176, 3);
        sViewsWithIds.put(2131362687, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener firstClickListener;
    /**
     * Pending-update bits: 1 means the loading LiveData changed, 2 means a timestamp was set, 4
     * means a model was set, and 8 requests a full rebind. They are kept apart from the inherited
     * dirtyFlags, which this class uses to hold the timestamp.
     */
    private long dirtyFlags2;

    public ActionPanelBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of five views, one per slot, and the private constructor
        // casts each slot to its concrete view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
            sIncludes,
            sViewsWithIds));
    }

    private ActionPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[4],
            (Button) bindings[1], (TextView) bindings[3], (Button) bindings[2]);
        // -1 marks every bit dirty until invalidateAll, at the end of the constructor, narrows it
        // to the full-rebind bit 8.
        this.dirtyFlags2 = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings used to locate the views.
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.setRootTag(root);
        // Each ClickHandler forwards clicks to onClick with its own id, 2 for the second button
        // and 1 for the first, and that id picks the branch there.
        this.secondClickListener = new ClickHandler(this, 2);
        this.firstClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    private boolean onChangeLiveData(LiveData<Boolean> var1, int var2) {

        // Only change id 0 counts. It sets bit 1, which is inside the mask 13 in executeBindings,
        // so the panel visibility is recomputed on the next pass.
        if (var2 == 0) {
            synchronized (this) {
                this.dirtyFlags2 |= 1L;
            }

            return true;
        }


        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still waiting for executeBindings, including the timestamp bit
        // that updates no view.
        synchronized (this) {
            if (this.dirtyFlags2 != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing is enough, because bit 8 alone makes executeBindings
            // redo both the visibility and the click listeners.
            this.dirtyFlags2 = 8L;
        }

        this.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int var1, Object var2, int var3) {
        // Field 0 is the loading LiveData registered in executeBindings; any other field id
        // reports no change.
        switch (var1) {
            case 0:
                return this.onChangeLiveData((LiveData<Boolean>) var2, var3);


            default:
                return false;
        }

    }

    @Override
    public void setTimestamp(long var1) {
        // The timestamp is stored in the inherited dirtyFlags field, not as a flag, and onClick
        // case 2 reads it back. Bit 2 is in neither executeBindings mask, so the rebind requested
        // here leaves every view as it was.
        this.dirtyFlags = var1;
        synchronized (this) {
            this.dirtyFlags2 |= 2L;
        }

        this.notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable CancelReservationViewModel var1) {
        this.model = var1;
        synchronized (this) {
            // Bit 4 is inside the mask 13, so a new model makes executeBindings switch its
            // LiveData observation and recompute the visibility.
            this.dirtyFlags2 |= 4L;
        }

        this.notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int var1, View var2) {
        switch (var1) {
            case 1: {

                // With no model set, the click does nothing.
                CancelReservationViewModel var5 = this.model;
                if (var5 != null) {

                    var5.requestCancel();
                }


                break;
            }
            case 2: {
                // The timestamp is read at click time, so the value from the most recent
                // setTimestamp call is the one passed on.
                long var6 = this.dirtyFlags;
                CancelReservationViewModel var3 = this.model;

                if (var3 != null) {
                    var3.cancelReservation(var6);
                }
            }

        }



    }

    @Override
    protected void executeBindings() {
        long var1;
        long var3;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter running during this pass
            // adds its bit for the next pass and does not lose it.
            var1 = this.dirtyFlags2;
            this.dirtyFlags2 = 0L;
        }

        CancelReservationViewModel var5 = this.model;
        Boolean var6 = null;
        // Mask 13 is 1|4|8: the loading value changed, the model was replaced, or a full rebind
        // was requested. For example, after setModel the bits are 4, and 13 & 4 = 4, so the
        // LiveData is fetched again.
        var3 = 13L & var1;
        if (var3 != 0L) {
            LiveData<Boolean> var7;
            if (var5 != null) {
                var7 = var5.getLoading();
            } else {
                var7 = null;
            }

            // Registering slot 0 moves the observation to the current model's LiveData, or drops
            // it when there is none. Later changes to that LiveData arrive through onFieldChange
            // with field 0.
            updateLiveDataRegistration(0, var7);
            if (var7 != null) {
                var6 = var7.getValue();
            }
        }

        if (var3 != 0L) {


            // var6 stays null when the model, its LiveData or the LiveData value is null, and
            // setGoneIf receives that null as it is.
            BindingAdaptersKt.setGoneIf(this.rootLayout, var6);
        }

        // The listeners are final and never change, so they are attached only on a full rebind.
        if ((var1 & 8L) != 0L) {


            this.primaryButton.setOnClickListener(this.firstClickListener);
            this.secondaryButton.setOnClickListener(this.secondClickListener);
        }


    }

}
