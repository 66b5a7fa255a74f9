/*
 * Concrete binding for the credit card row. It writes a CreditCard's nickname, formatted display
 * and helper text into the row, sets the check box from the card and a CardProvider, and routes
 * icon clicks to the presenter. In pendingFlags, bit 1 marks a new item, bit 2 a new presenter and
 * bit 4 a full invalidation. executeBindings clears the mask under the lock and updates only the
 * views those bits affect.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.generated.callback.ClickHandler;
import app.creditcard.CreditCardInputBindingsKt;
import app.creditcard.CardProvider;
import app.coupons2.CreditCard;

public class SelectableItemBinding extends ListItemBinding3 implements ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long pendingFlags;
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final ConstraintLayout root;

    static {
        // Only the divider is placed by id, into slot 6; slots 1 to 5 hold the icon, value, title,
        // subtitle and check box views.
        viewIdMap.put(2131362270, 6);
    }

    public SelectableItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private SelectableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (CheckBox) bindings[5], (ImageView) bindings[1], (TextView) bindings[4], (View) bindings[6], (TextView) bindings[2]);
        this.pendingFlags = -1;
        this.titleView.setTag(null);
        this.checkBox.setTag(null);
        this.icon.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // One listener object with id 1 is created in the constructor; it calls back into onClick.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable CreditCard item2) {
        this.item = item2;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable CardProvider presenter2) {
        this.presenter = presenter2;
        synchronized (this) {
            this.pendingFlags |= 2;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String subtitle1;
        String title;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        CreditCard modelItem = this.item;
        CardProvider modelPresenter = this.presenter;
        // The 7 test is implied by the 5 test, so the display text is formatted only when the item
        // bit or the full-invalidation bit is set and an item exists.
        if (!((7 & dirtyFlags) == 0 || (dirtyFlags & 5) == 0 || modelItem == null)) {
            subtitle1 = modelItem.formatDisplay();
        } else {
            subtitle1 = null;
        }
        if ((dirtyFlags & 5) != 0) {
            if (modelItem != null) {
                title = modelItem.getNickName();
            } else {
                title = null;
            }
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle1);
            CreditCardInputBindingsKt.setHelperText(this.valueView, modelItem);
        }
        // Mask 7 includes the presenter bit. For example, setPresenter alone gives dirtyFlags 2,
        // which skips the text views and updates only the check box.
        if ((dirtyFlags & 7) != 0) {
            CreditCardInputBindingsKt.setChecked(this.checkBox, modelItem, modelPresenter);
        }
        // Bit 4 is set only by invalidateAll, which the constructor calls, so the click listener
        // is attached on the first pass.
        if ((dirtyFlags & 4) != 0) {
            this.icon.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int index, View view) {
        // Item and presenter are read at click time, not captured when the listener was attached.
        // The index and view arguments are ignored, and a null item still reaches the presenter.
        CreditCard creditCard = this.item;
        CardProvider creditCardPresenter = this.presenter;
        if (creditCardPresenter != null) {
            creditCardPresenter.onCardClicked(creditCard);
        }
    }
}
