/*
 * Data-binding implementation for a tabbed pager layout that forwards a CouponViewModel into one
 * included layout's binding. setTabsViewModel and invalidateAll set dirty bits and request a
 * rebind. executeBindings then passes the model to the include when either bit is set and always
 * runs the include's own bindings. The TabLayout and ViewPager are only located and handed to the
 * base class; nothing is bound to them here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.R;
import app.coupon.ui.CouponViewModel;

public class TabbedPagerBindingImpl extends TabbedPagerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a new tabsViewModel and bit 0x2 a full invalidation. The constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;

    private final LoadingButtonBinding loadingListener;

    private final ConstraintLayout rootLayout;

    static {
        // Four slots: slot 0 is the root, which holds one included layout at slot 1.
        // tab_pager_view and tabLayout are found by ID and stored in slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"loading_listener_layout"}, new int[]{1}, new int[]{R.layout.loading_listener_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_pager_view, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
    }

    public TabbedPagerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TabbedPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TabLayout) bindings[3]
                , (ViewPager) bindings[2]
        );
        this.loadingListener = (LoadingButtonBinding) bindings[1];
        setContainedBinding(this.loadingListener);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingListener.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        // The include is invalidated too, so a full refresh also redoes its bindings, not only the
        // view-model hand-off.
        this.loadingListener.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingListener.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setTabsViewModel(CouponViewModel viewModel) {
        this.tabsViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponViewModel viewModel = this.tabsViewModel;
        // The 0x3 mask covers both bits, so the same model is sent again after invalidateAll even
        // when it has not changed.
        if ((dirtyFlags & 0x3) != 0) {

            this.loadingListener.setViewModel(viewModel);
        }
        // Runs on every pass, so the include applies what setViewModel just queued, along with its
        // own pending changes, before this pass ends.
        ViewDataBinding.executeBindingsOn(this.loadingListener);
    }
}
