/*
 * Binds a content screen that contains two included child bindings, a checkbox row and an email
 * input, along with a retry button and a progress bar. The page model goes into the header child
 * and the title into the footer child. The error flag of the items Resource sets the visibility of
 * the retry button and progress bar. Invalidation, the lifecycle owner, pending checks and binding
 * passes are all forwarded to both children. In dirtyFlags, 0x1 and 0x2 mark child changes, 0x4
 * the title, 0x8 the page model, 0x10 the items model and 0x20 a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdaptersKt;
import app.coupons2.CheckboxItem;
import app.coupons2.Resource;

public class ProfileEditBinding extends ContentListBinding  {

  private static final ViewDataBinding.IncludedLayouts includes;
  static {
    // Size 10 matches the bindings array. Include slot 0, the root, contains checkbox_item at slot
    // 3 and edit_email at slot 4.
    includes = new ViewDataBinding.IncludedLayouts(10);
    includes.setIncludes(
        0,
        new String[]{"checkbox_item", "edit_email"},
        new int[]{3, 4},
        new int[]{R.layout.checkbox_item, R.layout.edit_email});
  }
  private static final SparseIntArray viewIdMap;
  static {
    // Slots 5 to 9 are found by view ID.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.brand_icon, 5);
    viewIdMap.put(R.id.header_layout, 6);
    viewIdMap.put(R.id.banner, 7);
    viewIdMap.put(R.id.sku_view, 8);
    viewIdMap.put(R.id.label_view, 9);
  }

  private final ConstraintLayout rootLayout;

  private long dirtyFlags;

  public ProfileEditBinding(@NonNull DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 10, includes, viewIdMap));
  }

  private ProfileEditBinding(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull final Object[] bindings) {
    // There are two local fields: slot 0 observes the header child and slot 1 the footer child.
    super(component, root, 2, (CheckboxTextBinding) bindings[3], (InputBinding) bindings[4],
        (RecyclerView) bindings[7], (TextView) bindings[5], (FrameLayout) bindings[6],
        (TextView) bindings[9], (TextView) bindings[8], (Button) bindings[1], (ProgressBar) bindings[2]);
    this.dirtyFlags = -1L;
    // Marks both included bindings as children of this one.
    setContainedBinding(headerView);
    setContainedBinding(footerView);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    retryButton.setTag(null);
    progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * A header change sets 0x1. No branch of executeBindings tests this bit, but every pass still
   * runs both children's own pending bindings at its end.
   */
  private boolean onChangeCheckboxItem(final CheckboxTextBinding object, final int fieldId) {
    switch (fieldId) {
    case BR._all: {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    }
    return false;
  }

  private boolean onChangeEditEmail(final InputBinding object, final int fieldId) {
    switch (fieldId) {
    case BR._all: {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either child counts as pending work for this binding.
    if (headerView.hasPendingBindings()) {
      return true;
    }
    if (footerView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x20L;
    }
    // The children are invalidated too, so the first pass refreshes them fully.
    headerView.invalidateAll();
    footerView.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCheckboxItem((CheckboxTextBinding) object, fieldId);
      case 1 :
        return onChangeEditEmail((InputBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The children receive the same owner, so LiveData in their own layouts is observed as well.
    headerView.setLifecycleOwner(lifecycleOwner);
    footerView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setPageModel(@Nullable CheckboxItem PageModel) {
    this.pageModel = PageModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setItemsModel(@Nullable Resource ItemsModel) {
    this.itemsModel = ItemsModel;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(76);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final String title = this.title;
    final CheckboxItem pageModel = this.pageModel;
    final Resource itemsModel = this.itemsModel;
    boolean itemsModelErrorFlag = false;
    int itemsModelErrorFlag2 = 0;
    // Mask 0x30 covers a new items model or a full rebind. A null items model counts as no error.
    if ((dirtyFlags & 0x30L) != 0) {
      if (itemsModel != null) {
        // read itemsModel.isErrorFlag()
        itemsModelErrorFlag = itemsModel.isErrorFlag();
      }
      boolean notItemsModelErrorFlag = !itemsModelErrorFlag;
      // The local copy gains 0x80 when there is no error and 0x40 when there is one; the
      // dirtyFlags field is not changed.
      if ((dirtyFlags & 0x30L) != 0) {
        if (notItemsModelErrorFlag) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      }
      // For example, isErrorFlag() true gives INVISIBLE for the retry button and true for the
      // progress bar; false gives VISIBLE and false.
      itemsModelErrorFlag2 = notItemsModelErrorFlag ? View.VISIBLE : View.INVISIBLE;
    }
    if ((dirtyFlags & 0x28L) != 0) {
      // Mask 0x28 covers a page model change or a full rebind.
      this.headerView.setViewModel(pageModel);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      this.footerView.setText(title);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      this.retryButton.setVisibility(itemsModelErrorFlag2);
      BindingAdaptersKt.setVisibleOrGone(this.progressBar, itemsModelErrorFlag);
    }
    // Runs the children's passes after the new values have been set on them, so they show those
    // values in this same pass.
    ViewDataBinding.executeBindingsOn(headerView);
    ViewDataBinding.executeBindingsOn(footerView);
  }

}
