/*
 * Gives the shuttle list screen its RecyclerView (slot 1 of two), with a LinearLayoutManager
 * already attached, and stores a FacilityMapViewModel that no view is bound to. The dirty flags
 * only track the rebind cycle. invalidateAll sets all bits and requests a pass, and
 * executeBindings just clears them, so hasPendingBindings turns false after the first pass.
 * setViewModel neither marks flags nor requests a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.airport4.FacilityMapViewModel;

/**
 * The shuttle finder's list of facilities (layout fragment_shuttle_finder_list); the fragment fills
 * the list itself.
 */
public class ListFragmentBinding2Impl extends ListFragmentBinding2 {
    private long mDirtyFlags = -1L;

    public ListFragmentBinding2Impl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ListFragmentBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        // Because the manager is set at construction, any adapter given to the list later lays its
        // rows out in LinearLayoutManager's default vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable FacilityMapViewModel viewModel) {
        // Nothing reads the model here, so no dirty bit is set.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing is the whole pass; no view depends on any bit.
            mDirtyFlags = 0L;
        }
    }
}
