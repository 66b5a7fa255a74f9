/*
 * Binds a list screen whose only dynamic part is an included layout bound as LoadingButtonBinding.
 * The outer binding has no expressions of its own. Invalidation, the pending check, the lifecycle
 * owner and each bind pass are all forwarded to the included binding, so the two stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class LoadingBinding extends ListButtonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the include at 1 and four plain views at 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits in the root, index 0, and its binding goes to slot 1.
        sIncludes.setIncludes(0
            , new String[] {"loading_listener_layout"}
            , new int[] {1}
            , new int[] {R.layout.loading_listener_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.list_view, 4);
        sViewsWithIds.put(R.id.list_button, 5);
    }
    // views
    @NonNull
    private final LoadingButtonBinding mboundView1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public LoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
        );
        // setContainedBinding links the included binding to this one so the library treats it as
        // part of this binding.
        this.mboundView1 = (LoadingButtonBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes the next pass rebuild it too.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.airport.ui.BenefitsViewModelContract ViewModel) {
        // Stores the value only; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include uses the same lifecycle owner as this binding.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All bits are cleared without being read, since this binding updates no views itself.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the include's pending bindings now, as part of this pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
