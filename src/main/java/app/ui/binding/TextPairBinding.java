/*
 * Concrete binding for a two-line header: setViewModel stores a HeaderSubHeader, and
 * executeBindings copies its title and subtitle into two text views, hiding one of them when the
 * subtitle is empty. There are no observed fields, so the views change only after setViewModel or
 * invalidateAll.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.airport.ui.HeaderSubHeader;
import app.binding.BindingAdaptersKt;

public class TextPairBinding extends TextPairBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bits: 1 view model, 2 full invalidation; the field starts at -1 until invalidateAll sets 2.
   */
  private long dirtyFlags = -1;

  public TextPairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TextPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    this.subHead.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable HeaderSubHeader ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    this.notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String viewModelSubtitle = null;
    HeaderSubHeader ViewModel = this.viewModel;
    boolean viewModelSubtitleEmpty = false;
    String viewModelTitle = null;

    if ((dirtyFlags & 3) != 0) {

      if (ViewModel != null) {
        viewModelTitle = ViewModel.getTitle();
        viewModelSubtitle = ViewModel.getSubtitle();
      }

      // TextUtils.isEmpty is true for null or zero length, so a null view model also counts as an
      // empty subtitle.
      viewModelSubtitleEmpty = TextUtils.isEmpty(viewModelSubtitle);
    }
    if ((dirtyFlags & 3) != 0) {
      // The title goes to subHead and the subtitle to titleText, whose visibility follows the
      // subtitle. Example: title "A" and subtitle "" give subHead "A", titleText "" and setGoneIf
      // called with true.
      TextViewBindingAdapter.setText(this.subHead, viewModelTitle);
      TextViewBindingAdapter.setText(this.titleText, viewModelSubtitle);
      BindingAdaptersKt.setGoneIf(this.titleText, viewModelSubtitleEmpty);
    }
  }
}
