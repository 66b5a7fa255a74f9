/*
 * Binds a list footer whose button calls requestClose on an AirportViewModel. The click listener
 * is attached once, on a full rebind. The view model is read when the click happens, so
 * setViewModel changes no views and only records a bit. No fields are observed, so onFieldChange
 * always reports no change.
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
import androidx.recyclerview.widget.RecyclerView;

import app.airport4.AirportViewModel;
import app.ui.binding.generated.callback.ClickHandler;

public class ListFooterBinding extends AbstractListBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Two views with ids go to slots 2 and 3, which the constructor casts to the TextView and
        // the RecyclerView; slot 1 is the button.
        sViewsWithIds.put(2131363176, 2);
        sViewsWithIds.put(2131362369, 3);
    }

    /**
     * Bits: 1 is the view model and 2 a full rebind. The value -1 holds until the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ListFooterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
            sIncludes,
            sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings reads.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int var1, Object var2, int var3) {

        return false;
    }

    @Override
    public void setViewModel(@Nullable AirportViewModel var1) {
        this.viewModel = var1;
        synchronized (this) {
            // Bit 1 is read by no mask. The new model takes effect at the next click, because
            // onClick reads the field then.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int var1, View var2) {
        // Only one ClickHandler exists, so the id is ignored. Without a view model the click does
        // nothing.
        AirportViewModel var3 = this.viewModel;
        if (var3 != null) {

            var3.requestClose();
        }
    }

    @Override
    protected void executeBindings() {
        long var1;
        synchronized (this) {
            var1 = dirtyFlags;
            dirtyFlags = 0L;
        }

        // The listener is final, so it is attached only on a full rebind.
        if ((var1 & 2L) != 0L) {


            this.retryButton.setOnClickListener(this.clickListener);
        }


    }

    private ListFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1],
            (RecyclerView) bindings[3], (TextView) bindings[2]);
        this.retryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // The listener is created before invalidateAll, so the first full rebind attaches a
        // non-null listener.
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

}
