/*
 * Binds a vehicle list row: make, plate label and colour-and-year text, a badge image chosen from
 * a count, a background chosen from the row position, and a click that passes the vehicle to a
 * CounterHandler. It observes no LiveData. Each of the four setters marks its own dirty bit and
 * requests a rebind, and executeBindings applies only the view updates whose masks share a set
 * bit. The constructor wires the click listener and triggers a full first bind.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.airport.ui.CounterHandler;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.Vehicle;
import androidx.databinding.adapters.TextViewBindingAdapter;

@SuppressWarnings({"unchecked","RedundantSuppression"})
public class CountBinding extends BadgeItemBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    static {
        includes = null;
    }
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Only name_ch, in slot 5, is mapped without expressions; the superclass receives it as an
        // ImageView.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.name_ch, 5);
    }

    // Row root that carries both the click listener and the position-based background.
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final View.OnClickListener mCallback1;

    public CountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10;
        }
        requestRebind();
    }

    // The switch is empty because this binding registers no observable fields, so every call
    // returns false.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void setPosition(int Position) {

        this.position = Position;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer count) {
        this.count = count;
        synchronized(this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setState(@Nullable CounterHandler State) {

        this.state = State;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable Vehicle viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so setter calls made during the update
        // count toward the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int position = this.position;
        Integer count = this.count;
        Vehicle viewModel = this.viewModel;

        String GoneIfUtilPlate = null;
        boolean colorAndYearEmpty = false;
        boolean plateLabelEmpty = false;
        String GoneIfUtilTitle = null;
        String VehicleTypeUtil = null;

        // Mask 0x18 matches a new vehicle (0x8) or a full invalidation (0x10).
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.carMake
                    GoneIfUtilTitle = viewModel.getCarMake();
                    // read viewModel.plateLabel
                    GoneIfUtilPlate = viewModel.getPlateLabel();
                    // read viewModel.colorAndYear
                    VehicleTypeUtil = viewModel.getColorAndYear();
                }

            // TextUtils.isEmpty is also true for null, so with no vehicle both footerText and
            // subtitleText are hidden. For example, a plate label of "" makes plateLabelEmpty true
            // and hides footerText. titleText gets the make but is never hidden.
            plateLabelEmpty = TextUtils.isEmpty(GoneIfUtilPlate);
            colorAndYearEmpty = TextUtils.isEmpty(VehicleTypeUtil);
        }
        // The same mask is tested again: the block above computes the values and this one applies
        // them.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, GoneIfUtilPlate);
            BindingAdaptersKt.setGoneIf(this.footerText, plateLabelEmpty);
            TextViewBindingAdapter.setText(this.subtitleText, VehicleTypeUtil);
            BindingAdaptersKt.setGoneIf(this.subtitleText, colorAndYearEmpty);
            TextViewBindingAdapter.setText(this.titleText, GoneIfUtilTitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Example: setCount(3) sets 0x4. 0x4 & 0x14 is nonzero while 0x4 & 0x18 and 0x4 & 0x11
            // are zero, so only the badge reloads.
            BindingAdaptersKt.loadResourceWithDescription(this.badgeImage, count, null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on full invalidation, since it depends on no data.
            this.root.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            BindingAdaptersKt.setBackgroundRes(this.root, position);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackSrc) {
        // Both fields are read at click time. With a null state nothing happens, while a null
        // vehicle is still passed to onItemClicked.
        CounterHandler state = this.state;
        Vehicle viewModel = this.viewModel;
        if (state != null) {
            state.onItemClicked(viewModel);
        }
    }

    private CountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches the empty onFieldChange.
        super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[5], (ImageView) bindings[4],
                (TextView) bindings[2], (TextView) bindings[1]);
        this.footerText.setTag(null);
        this.badgeImage.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        // Replaces the all-ones initial flags with 0x10, which every mask includes, so the first
        // pass sets every view.
        invalidateAll();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): state
        flag 2 (0x4L): count
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
