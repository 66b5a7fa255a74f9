/*
 * Concrete binding for a screen whose root includes loading_listener_layout next to a
 * RecyclerView. It stores an AccountViewModel and passes it into the included binding when it
 * changes. It also forwards invalidation, pending checks, the lifecycle owner and binding
 * execution to that child so both update together.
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
import androidx.recyclerview.widget.RecyclerView;

import app.di.AccountViewModel;

public class LoadingContentBinding extends RecyclerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The include sits under the root (slot 0), is named loading_listener_layout, and its binding
    // lands in slot 1; the list view gets slot 2 below.
    sIncludes.setIncludes(0, 
            new String[] {"loading_listener_layout"},
            new int[] {1},
            new int[] {R.layout.loading_listener_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_list, 2);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final LoadingButtonBinding mboundView1;

  public LoadingContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LoadingContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        );
    this.mboundView1 = (LoadingButtonBinding) bindings[1];
    // Registers the included binding as a child of this one.
    setContainedBinding(this.mboundView1);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit and 0x1 marks a new view model; executeBindings checks both
        // with mask 0x3.
        mDirtyFlags = 0x2L;
    }
    // Invalidation cascades so the child rebinds all of its views too.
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
    // Pending work in the child counts as pending here.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable AccountViewModel ViewModel) {
    super.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(90);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every field change is ignored.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same owner so any LiveData it binds follows this screen's lifecycle.
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AccountViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {

      this.mboundView1.setViewModel(viewModel);
    }
    // Runs the child's pending bindings in this pass, after its view model was set, so it shows
    // the new value at once.
    ViewDataBinding.executeBindingsOn(this.mboundView1);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
