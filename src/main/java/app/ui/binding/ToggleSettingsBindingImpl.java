/*
 * Binds a car-care row, made of a title, two toggle buttons with their labels, a hint text and one
 * included container binding, to a CarCareModel item, a CarCarePresenter and three booleans. Each
 * setter stores its value, sets its own dirty bit and requests a rebind. executeBindings reads the
 * item's description, name and primary and secondary items only for the bits whose outputs need
 * them. It then writes the views, forwards values into the container and flushes the container
 * last. The container is the single observed local field.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.binding.BindingAdaptersKt;
import booking.BindingAdapters;
import app.booking.CarCarePresenter;
import app.coupons2.CarCareModel;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

@SuppressWarnings({"unchecked","RedundantSuppression"})
public class ToggleSettingsBindingImpl extends ToggleSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    static {
        // Slot 0 of the root hosts one included layout, bound at index 7 of the mapped views
        // array, which the constructor casts to the container binding.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[]{"car_care_items_top"}, new int[]{7}, new int[]{2131558485});
    }
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // Slot 0 of the mapped views; read only by the constructor, which clears its tag.
    @NonNull
    private final ConstraintLayout root;

    public ToggleSettingsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, match the bindings array indices read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    // Only field id 0, a whole-object change of the included binding, marks the container flag;
    // other field ids report no change.
    private boolean onChangeItemModel(@Nullable CarCareItemViewModel ItemModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 is in none of the output masks in executeBindings, so a container change
            // leads to a pass that only flushes the container.
            dirtyFlags |= 0x01;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as pending work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included container is asked too, so a pending nested rebind keeps this binding
        // reported as pending.
        if (container.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit (0x40); every mask in executeBindings includes
                // 0x40, so this forces every branch to run once.
                dirtyFlags = 0x40;
        }
        // The container is invalidated as well so both layouts rebind together.
        container.invalidateAll();
        // Requested after both this binding and the container are reset, so one pass redraws this
        // layout and then flushes the container.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one (count 1 in the constructor) and carries the container's
        // CarCareItemViewModel; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemModel((CarCareItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        container.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public void setViewModel(@Nullable CarCarePresenter ViewModel) {
        // Each setter stores its value before setting its bit, so the pass that the bit triggers
        // reads the new value. viewModel's bit 0x4 reaches the container's view model and both
        // bindCompoundButton calls.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean Expanded) {
        // Bit 0x10 is used only by mask 0x50, so expanded reaches the container's selected state
        // and nothing else.
        this.expanded = Expanded;
        synchronized(this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        // Bit 0x20 feeds masks 0x60 and 0x66: the container's enabled state, the secondary
        // toggle's checked state and its bindCompoundButton call.
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean Enabled) {
        // Bit 0x8 feeds masks 0x48 and 0x4e: the first toggle's checked state, the container's
        // expanded state and the first toggle's bindCompoundButton call.
        this.enabled = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable CarCareModel Item) {

        // Bit 0x2 is in every read mask, so a new item re-reads its description, its name and both
        // nested items.
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so setters arriving during binding mark
            // fresh work instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CarCareModel item = this.item;
        CarCarePresenter viewModel = this.viewModel;
        boolean enabled = this.enabled;
        boolean expanded = this.expanded;
        boolean selected = this.selected;
        // Locals start as false or null. Each output mask below lies within the mask that fills
        // its inputs (0x42 lies within both 0x4e and 0x66), so no branch writes a value whose
        // computation was skipped.
        boolean primaryItemMissing = false;
        boolean secondaryItemMissing = false;
        boolean descriptionEmpty = false;
        CarCareModel.CarCareItem item0 = null;
        String VehicleTypeUtil = null;
        String NameItem = null;
        CarCareModel.CarCareItem item1 = null;
        String VehicleTypeUtilOne = null;
        String DescriptionItem = null;

        // 0x6e is item, viewModel, enabled, selected and invalidate-all; only container changes
        // (0x1) skip all reads.
        if ((dirtyFlags & 0x6eL) != 0) {


            // 0x4e covers the inputs of the toggle's bindCompoundButton call, which needs the
            // secondary item.
            if ((dirtyFlags & 0x4eL) != 0) {
                    // With a null item, item0 stays null, and so does the subtitle text read from
                    // it.
                    if (item != null) {
                        // read item.secondaryItem
                        item0 = item.getSecondaryItem();
                    }


                // 0x42 is item or invalidate-all: text and visibility depend on the item alone.
                if ((dirtyFlags & 0x42L) != 0) {


                        if (item0 != null) {
                            // read item.secondaryItem.vehicleTypeName
                            VehicleTypeUtil = item0.getVehicleTypeName();
                        }

                        // A null item leaves item0 null, so a missing model hides the toggle the
                        // same way a missing secondary item does.
                        secondaryItemMissing = item0 == null;
                }
            }


            // Description and name are read under the same mask, 0x42, that writes them to the
            // views.
            if ((dirtyFlags & 0x42L) != 0) {

                    if (item != null) {
                        // read item.description
                        DescriptionItem = item.getDescription();
                        // read item.name
                        NameItem = item.getName();
                    }

                // TextUtils.isEmpty treats null and "" alike, so a null item hides the title text.
                descriptionEmpty = TextUtils.isEmpty(DescriptionItem);
            }

            // 0x66 covers the inputs of the secondary toggle's bindCompoundButton call.
            if ((dirtyFlags & 0x66L) != 0) {


                    if (item != null) {
                        // read item.primaryItem
                        item1 = item.getPrimaryItem();
                    }


                if ((dirtyFlags & 0x42L) != 0) {


                        // True for a missing primary item or a null item; it disables the
                        // secondary toggle with alpha below.
                        primaryItemMissing = item1 == null;

                        if (item1 != null) {
                            // read item.primaryItem.vehicleTypeName
                            VehicleTypeUtilOne = item1.getVehicleTypeName();
                        }
                }
            }
        }
        // Worked example: setSelected alone gives 0x20. The 0x6e and 0x66 checks pass, so only the
        // primary item is read. Then only the 0x60 and 0x66 branches and the final flush run,
        // which leaves the texts and the first toggle as they were.
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, DescriptionItem);
            BindingAdaptersKt.setGoneIf(this.titleText, descriptionEmpty);
            BindingAdaptersKt.setInvisibleIf(this.toggle, secondaryItemMissing);
            BindingAdaptersKt.setDisabledWithAlpha(this.toggle, secondaryItemMissing, null);
            TextViewBindingAdapter.setText(this.subtitleText, VehicleTypeUtil);
            BindingAdaptersKt.setInvisibleIf(this.subtitleText, secondaryItemMissing);
            // The container receives both nested items even when they are null, so a null item
            // sets both to null there too.
            this.container.setSecondaryItem(item0);
            this.container.setPrimaryItem(item1);
            BindingAdaptersKt.setDisabledWithAlpha(this.secondaryToggle, primaryItemMissing, null);
            TextViewBindingAdapter.setText(this.statusText, VehicleTypeUtilOne);
            TextViewBindingAdapter.setText(this.hintText, NameItem);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // The toggle's checked state and the container's expanded state both follow the
            // enabled property, not expanded.
            CompoundButtonBindingAdapter.setChecked(this.toggle, enabled);
            this.container.setExpanded(enabled);
        }
        if ((dirtyFlags & 0x4eL) != 0) {
            BindingAdapters.bindCompoundButton(this.toggle, item0, viewModel, enabled);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Bit 0x4 or a full rebind hands the presenter to the container.
            this.container.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The container's selected state follows expanded, and below its enabled state follows
            // selected; the names cross over here.
            this.container.setSelected(expanded);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.container.setEnabled(selected);
            CompoundButtonBindingAdapter.setChecked(this.secondaryToggle, selected);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            BindingAdapters.bindCompoundButton(this.secondaryToggle, item1, viewModel, selected);
        }
        // The nested binding is flushed last so it sees the values just pushed into it.
        ViewDataBinding.executeBindingsOn(container);
    }

    // Index map of the bindings array: 0 is the root; 1, 2, 5 and 6 are TextViews; 3 and 4 are
    // ToggleButtons; 7 is the included container.
    private ToggleSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single container slot in
        // onFieldChange.
        super(bindingComponent, root, 1, (TextView) bindings[2], (ToggleButton) bindings[4], (TextView) bindings[6],
                (CarCareItemViewModel) bindings[7], (ToggleButton) bindings[3], (TextView) bindings[5],
                (TextView) bindings[1]);
        // Each mapped view's tag is cleared once the view has been located; the container is
        // registered with setContainedBinding instead.
        this.titleText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.toggle.setTag(null);
        this.subtitleText.setTag(null);
        setContainedBinding(this.container);
        this.secondaryToggle.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Forces a full first bind; the all-ones initial flags are replaced by the invalidate-all
        // bit.
        invalidateAll();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): container
        flag 1 (0x2L): item
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): enabled
        flag 4 (0x10L): expanded
        flag 5 (0x20L): selected
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
