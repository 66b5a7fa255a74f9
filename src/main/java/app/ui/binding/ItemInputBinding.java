/*
 * Binds a FormModel to the input text field. setModel stores the model, ORs in bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * under the lock and, when either bit is present, hands the model to
 * BindingAdaptersKt.bindTextValue. Nothing is observed, so onFieldChange always returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.FormModel;

public class ItemInputBinding extends InputBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The label text view is found by id at binding index 2 and is never bound to a value
        // here.
        sViewsWithIds.put(2131363144, 2);
    }

    private long dirtyFlags = -1L;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: the root at index 0, the tagged input at 1 and the view found by id
        // at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }
    private ItemInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (TextView) bindings[2]
        );
         this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of ORing it, which drops any pending 0x1; both values fall within
            // the 0x3 mask, so the model is still bound again.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
        }

    @Override
    protected boolean onFieldChange(int localFieldID, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(@Nullable FormModel Item) {
        this.model = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        FormModel model = this.model;

        if ((dirtyFlags & 0x3) != 0) {
                BindingAdaptersKt.bindTextValue(this.inputText, model);
        }
    }

}
