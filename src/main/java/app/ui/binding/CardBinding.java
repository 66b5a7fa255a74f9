/*
 * Concrete binding that puts the text of a DelegatingProvider into the title view. pendingFlags is
 * a dirty mask, with bit 1 for setData and bit 2 for invalidateAll. executeBindings takes and
 * clears the mask under the object lock, then rewrites the title when either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.executors.DelegatingProvider;

public class CardBinding extends BottomBannerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Places two child views by id into slots 2 and 3 of the four-slot array; slot 0 is the root
     * and slot 1 is the TextView handed to the superclass.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long pendingFlags;
    @NonNull
    private final ConstraintLayout root;

    static {
        viewIdMap.put(2131362662, 2);
        viewIdMap.put(2131362511, 3);
    }

    public CardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private CardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[2], (TextView) bindings[1]);
        // A value of -1 marks everything dirty; invalidateAll below then sets it to 2, so the
        // first pass still fills the title.
        this.pendingFlags = -1L;
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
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
            this.pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        return false;
    }

    @Override
    public void setData(@Nullable DelegatingProvider data) {
        // The field is written before the flag is raised, so the rebind reads the new provider.
        this.data = data;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        CharSequence text;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        DelegatingProvider provider = this.data;
        // Example: setData gives dirtyFlags 1 and changed 1, and the title becomes
        // provider.getText(); a null provider sets the title to null instead.
        long changed = dirtyFlags & 3;
        if (changed == 0 || provider == null) {
            text = null;
        } else {
            text = provider.getText();
        }
        if (changed != 0) {
            TextViewBindingAdapter.setText(this.titleText, text);
        }
    }
}
