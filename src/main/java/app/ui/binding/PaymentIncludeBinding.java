/*
 * Shows a Transaction.PaymentState as one text line and hides the line when there is no state. The
 * line is the card type, a space, an asterisk and the last four digits. The single mapped view is
 * slot 0, so the root itself is the text. setListener marks bit 0x1 and invalidateAll sets 0x2.
 * executeBindings takes the bits under the lock and updates the text and visibility together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.coupons2.Transaction;

/** The card an open valet stay is paid with (mobile_checkout_valet_cc): "<type> *<last four>", shown only while there is one. */
public class PaymentIncludeBinding extends ViewDataBinding {
    @NonNull
    public final TextView cardText;
    private Transaction.PaymentState listener;
    private long mDirtyFlags = -1L;

    public PaymentIncludeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // With only one slot, the mapped view is the root, so cardText and the root are the same
        // TextView.
        this.cardText = (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0];
        this.cardText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setListener(@Nullable Transaction.PaymentState listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so change notices never call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Transaction.PaymentState listener = this.listener;
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, type "Debit" with last four "1234" gives "Debit *1234"; with no state
            // the text is cleared.
            TextViewBindingAdapter.setText(this.cardText, listener != null ? listener.getCcType() + " *" + listener.getLastFour() : null);
            // Visibility follows only whether a state is set, not whether its fields are filled.
            BindingAdaptersKt.setVisibleOrGone(this.cardText, listener != null);
        }
    }
}
