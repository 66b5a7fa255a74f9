/*
 * Binds a constraint layout holding an icon, a label and a spinner to a form view model. Two
 * LiveData sources are observed: slot 0 holds the list from defaultCountryLive, and slot 1 holds
 * the icon resource from cardIconResLive. Each LiveData change sets its own dirty bit (0x1 or
 * 0x2), and setViewModel sets 0x4. executeBindings then refreshes only the views that depend on
 * those bits: the spinner items for 0x1, the icon for 0x2, and everything for a new view model or
 * a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.binding.BindingAdaptersKt;
import app.creditcard.CreditCardInputBindingsKt;
import app.creditcard.FormViewModel;

public class SpinnerBinding3 extends SpinnerBinding2 {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        // No included layouts; one view id is looked up and placed in slot 3, the label text view.
        INCLUDES = null;
        (SPARSE_VIEW_IDS = new SparseIntArray()).put(2131362050, 3);
    }

    @NonNull private final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 list LiveData changed, 0x2 icon LiveData changed, 0x4 view model set, 0x8 full
     * rebind.
     */
    private long dirtyFlags;

    public SpinnerBinding3(@NonNull final DataBindingComponent bindingComponent,
                           @NonNull final View root) {
        // Four slots: root, spinner, icon image and label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_VIEW_IDS));
    }

    private SpinnerBinding3(@NonNull final DataBindingComponent bindingComponent,
                            @NonNull final View root,
                            @NonNull final Object[] bindings) {
        // Two local observable fields, matching LiveData registration slots 0 and 1 in
        // executeBindings.
        super(
                bindingComponent,
                root,
                2, (ImageView) bindings[2], (TextView) bindings[3], (Spinner)bindings[1]);
        // Starts fully dirty; invalidateAll below sets exactly 0x8.
        this.dirtyFlags = -1L;
        this.icon.setTag(null);
        this.dropdown.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * No child bindings, so only this binding's own flags count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-rebind bit; every mask below includes 0x8, so each view is refreshed.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            // Slot 0 carries the list LiveData; its handler sets bit 0x1.
            case 0: {
                return this.onSelectedChanged((LiveData) object, fieldId);
            }
            case 1: {
                return this.onItemsChanged((LiveData) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable final FormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 appears in all three per-view masks, so a new model refreshes the icon, focus
            // handling and spinner.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshot and clear under the lock; LiveData updates during binding set new bits for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final FormViewModel viewModel = this.viewModel;
        List items;
        Integer iconRes;
        // 0xF is the union of all bits; when none is set, both values stay null and no view is
        // touched.
        if ((dirtyFlags & 0xFL) != 0x0L) {
            // Mask 0xD is list change, model change or full rebind. Example: if only the icon
            // LiveData fires (0x2), this branch is skipped and the spinner keeps its items.
            if ((dirtyFlags & 0xDL) != 0x0L) {
                LiveData itemsData;
                if (viewModel != null) {
                    itemsData = viewModel.defaultCountryLive();
                } else {
                    itemsData = null;
                }
                // Re-registering slot 0 drops the observer on any previous LiveData, so replacing
                // the model stops updates from the old one; a null source just unregisters.
                this.updateLiveDataRegistration(0, itemsData);
                if (itemsData != null) {
                    items = (List) itemsData.getValue();
                } else {
                    items = null;
                }
            } else {
                items = null;
            }
            // Mask 0xE is icon change, model change or full rebind; a list-only change (0x1)
            // leaves the icon alone.
            if ((dirtyFlags & 0xEL) != 0x0L) {
                LiveData iconData;
                if (viewModel != null) {
                    iconData = viewModel.cardIconResLive();
                } else {
                    iconData = null;
                }
                this.updateLiveDataRegistration(1, iconData);
                if (iconData != null) {
                    iconRes = (Integer) iconData.getValue();
                } else {
                    iconRes = null;
                }
            } else {
                iconRes = null;
            }
        } else {
            items = null;
            iconRes = null;
        }
        // Uses the same mask as the read above, so iconRes is never the placeholder null when this
        // runs, unless the LiveData itself holds null.
        if ((dirtyFlags & 0xEL) != 0x0L) {
            BindingAdaptersKt.loadResourceWithDescription(this.icon, iconRes, null);
        }
        // Mask 0xC: the focus handler depends only on the model itself, not on either LiveData
        // value.
        if ((dirtyFlags & 0xCL) != 0x0L) {
            CreditCardInputBindingsKt.onFocusChange(this.dropdown, viewModel);
        }
        // Passes the model along with the list so the adapter can report selections back; items
        // may be null before the LiveData has a value.
        if ((dirtyFlags & 0xDL) != 0x0L) {
            BindingAdaptersKt.setupSpinnerWithItems(this.dropdown, viewModel, items, null);
        }
    }


    /**
     * Bound to slot 1 by onFieldChange; field id 0 means the whole LiveData value changed.
     */
    private boolean onItemsChanged(final LiveData observableField, final int fieldId) {
        if (fieldId == 0L) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bound to slot 0 by onFieldChange; any other field id is ignored and reported as unhandled.
     */
    private boolean onSelectedChanged(final LiveData observableField, final int fieldId) {
        if (fieldId == 0L) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
