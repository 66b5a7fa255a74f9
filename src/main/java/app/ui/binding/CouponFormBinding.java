/*
 * Binds one selectable coupon row to a CouponStates.Item and a CouponHandler. The item fills a
 * checkbox, an input, an icon, a caption's visibility and a formatted button label, while
 * CouponBindings wires the checkbox, a title label and the input to the handler and the item's
 * provider. A button click hands the item's provider to the handler. Bits 0x1 (item), 0x2
 * (handler) and 0x4 (full invalidation) are set by the setters and by invalidateAll, and
 * executeBindings consumes them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.binding.BindingAdaptersKt;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.ExpenseProvider;
import app.transactions.detail.CouponBindings;
import app.transactions.detail.CouponHandler;
import app.transactions.detail.CouponStates;

public class CouponFormBinding extends DetailFormBinding implements ClickHandler.Listener {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray ids = new SparseIntArray();
        viewsWithIds = ids;
        // Fills slot 7 of the eight-slot array that mapBindings builds; the private constructor
        // passes these slots by index to the superclass.
        ids.put(0x7f0a0213, 7);
    }

    private final View.OnClickListener clickCallback;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    public CouponFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    @Override
    public void setSelectionItem(CouponStates.Item variable) {
        selectionItem = variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setSelectionGroup(CouponHandler variable) {
        selectionGroup = variable;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * Does nothing unless both a handler and an item are set; the provider is read at click time.
     */
    @Override
    public final void onClick(int _internalCallbackNotUsed, View view) {
        CouponStates.Item item = selectionItem;
        CouponHandler group = selectionGroup;
        if (group != null) {
            if (item != null) {
                group.onExpenseSelected(item.getProvider());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyBits;
        synchronized (this) {
            dirtyBits = dirtyFlags;
            dirtyFlags = 0;
        }
        CouponStates.Item item = selectionItem;
        CouponHandler handler = selectionGroup;
        boolean visible = false;
        boolean checked = false;
        int iconRes = 0;
        String value = null;
        String applyText = null;
        ExpenseProvider provider = null;
        String note = null;
        // allDirty covers all three bits. Item-derived view values are recomputed only under 0x5,
        // but provider and note are re-read on any bit because the CouponBindings calls need them
        // together with the current handler.
        long allDirty = 0x7L & dirtyBits;
        if (allDirty != 0) {
            if ((dirtyBits & 0x5L) != 0) {
                String name = null;
                if (item != null) {
                    visible = item.isVisible();
                    checked = item.isChecked();
                    name = item.getName();
                    value = item.getValue();
                    iconRes = item.getCount();
                }
                // Formats a string resource with the item's name. With no item the name argument
                // is null, and visible, checked and iconRes keep their defaults of false, false
                // and 0.
                applyText = confirmButton.getResources().getString(2131952251, name);
            }
            if (item != null) {
                provider = item.getProvider();
                note = item.getNote();
            }
        }
        if ((dirtyBits & 0x4L) != 0) {
            confirmButton.setOnClickListener(clickCallback);
        }
        // Example: setSelectionGroup alone gives dirtyBits 0x2. This block is skipped, so text,
        // check state and icon stay as they were, while the block below reruns all three
        // CouponBindings calls with the new handler.
        if ((dirtyBits & 0x5L) != 0) {
            TextViewBindingAdapter.setText(confirmButton, applyText);
            BindingAdaptersKt.setEnabledWithAlpha(confirmButton, checked, null);
            CompoundButtonBindingAdapter.setChecked(selectCheckBox, checked);
            TextViewBindingAdapter.setText(inputText, value);
            BindingAdaptersKt.loadResourceWithDescription(iconImage, iconRes, null);
            BindingAdaptersKt.setVisibleOrGone(captionText, visible);
        }
        if (allDirty != 0) {
            CouponBindings.bindApplyButton(selectCheckBox, handler, provider);
            TextView textView = titleText;
            CouponBindings.bindLabel(textView, textView.getResources().getString(2131952257), note, handler);
            CouponBindings.bindInput(inputText, handler, provider);
        }
    }

    private CouponFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 0: nothing observable is registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (Button) bindings[6], (CheckBox) bindings[4], (TextView) bindings[3], (EditText) bindings[2], (TextView) bindings[7], (ImageView) bindings[1], (TextView) bindings[5]);
        dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

        confirmButton.setTag(null);
        selectCheckBox.setTag(null);
        titleText.setTag(null);
        inputText.setTag(null);
        iconImage.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        captionText.setTag(null);
        setRootTag(root);
        clickCallback = new ClickHandler(this, 1);
        invalidateAll();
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
     * Assigns rather than ORs, replacing the constructor's all-ones value with the single bit that
     * attaches the click listener; the item and handler bits come only from their setters.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
