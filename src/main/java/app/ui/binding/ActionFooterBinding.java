/*
 * Binds a footer layout with a button and a text view to a ReservationsViewModel2. The root layout
 * is shown or hidden from the view model's empty-state LiveData, and a button click asks the view
 * model to navigate. Setters and LiveData callbacks only set bits in dirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the object lock and updates only
 * the views those bits cover. Bit 0x1 marks a LiveData change, 0x2 a new view model and 0x4 a full
 * invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.reservations.ReservationsViewModel2;

public class ActionFooterBinding extends ActionBinding3 implements ClickHandler.Listener {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Maps one view id to slot 2 of the three-slot array that mapBindings fills; the private
        // constructor passes that slot to the superclass as the TextView.
        SparseIntArray ids = new SparseIntArray();
        viewsWithIds = ids;
        ids.put(0x7f0a03c6, 2);
    }

    private final View.OnClickListener clickCallback;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    public ActionFooterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    /**
     * Handles the LiveData registered at local id 0. Only a change with field id 0 sets bit 0x1
     * and is reported as handled, so executeBindings re-reads the value.
     */
    private boolean onChangeLiveData(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Assigns rather than ORs, so it also replaces the all-ones value set in the constructor; 4 is
     * the bit that makes executeBindings attach the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLiveData((LiveData) obj, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ReservationsViewModel2 variable) {
        viewModel = variable;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _internalCallbackNotUsed, View view) {
        ReservationsViewModel2 vm = viewModel;
        if (vm != null) {
            vm.requestNavigation();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyBits;
        synchronized (this) {
            dirtyBits = dirtyFlags;
            dirtyFlags = 0x0;
        }
        Boolean liveDataValue = null;
        ReservationsViewModel2 vm = viewModel;
        // Mask 0x7 covers all three bits, so any change re-registers local id 0 and recomputes
        // visibility; with no view model or no LiveData, liveDataValue stays null.
        long flagMasking = 0x7L & dirtyBits;
        if (flagMasking != 0) {
            LiveData liveData = null;
            if (vm != null) {
                liveData = vm.getEmptyStateLiveData();
            }
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                liveDataValue = (Boolean) liveData.getValue();
            }
        }
        // Only a full invalidation attaches the listener; onClick reads viewModel at click time,
        // so a later setViewModel needs no new listener.
        if ((dirtyBits & 0x4L) != 0) {
            primaryButton.setOnClickListener(clickCallback);
        }
        if (flagMasking != 0) {
            BindingAdaptersKt.setVisibleOrGone(rootLayout, liveDataValue);
        }
    }

    private ActionFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (Button) bindings[1], (TextView) bindings[2]);
        dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

        primaryButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        clickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }
}
