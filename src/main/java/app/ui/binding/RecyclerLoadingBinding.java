/*
 * Binds a layout that holds a RecyclerView and an included loading layout to an
 * ExpenseProvidersViewModel. setListModel stores the model and marks it dirty. executeBindings
 * then passes the model to the included binding and runs that binding's pending work in the same
 * pass. Invalidation, pending checks and the lifecycle owner are each passed on to the included
 * binding, so both stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.transactions.detail.ExpenseProvidersViewModel;

public class RecyclerLoadingBinding extends RecyclerBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three binding slots: the root at 0, the included loading layout at 1, registered here for
    // the root, and the RecyclerView at 2, found by its ID.
    sIncludes = new ViewDataBinding.IncludedLayouts(
        3);
      sIncludes.setIncludes(
          0,
          new String[] {
              "loading_listener_layout"
          },
          new int[] {
              1
          },
          new int[] {
              R.layout.loading_listener_layout
          });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 2);
  }
  // views
  private final LoadingButtonBinding loadingListenerLayout;
  private final ConstraintLayout rootView;

  public RecyclerLoadingBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RecyclerLoadingBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        );
    this.loadingListenerLayout = (LoadingButtonBinding) bindings[1];
    // Links the included binding to this one so that its rebind requests go through this binding.
    setContainedBinding(this.loadingListenerLayout);
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit and 0x1 the list-model bit. Both fall inside the 0x3 mask in
        // executeBindings, so a full rebind also pushes the current model, even when it is null.
        mDirtyFlags = 0x2L;
    }
    this.loadingListenerLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (this.loadingListenerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.loadingListenerLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setListModel(ExpenseProvidersViewModel ListModel) {
    this.mListModel = ListModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(90);
    super.requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so a setListModel call that arrives
        // during the pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpenseProvidersViewModel listModel = mListModel;
        if ((dirtyFlags & 0x3L) != 0) {
            this.loadingListenerLayout.setViewModel(listModel);
        }
        // This runs outside the mask, so the included binding executes its own pending work even
        // when only it was invalidated.
        executeBindingsOn(this.loadingListenerLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
