/*
 * Exposes a simple_list_item row's divider, icon and title, and keeps the row's SimpleListItem for
 * the subclass that implements setLabelState.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.SimpleListItem;

/**
 * Binding base for a one-line row with an optional icon and a bottom divider (layout
 * simple_list_item), holding the row's SimpleListItem.
 */
public abstract class SimpleLabelBase extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  /**
   * Not assigned in this class; it stays null until a subclass sets it.
   */
  @Nullable
  protected SimpleListItem labelState;

  protected SimpleLabelBase(Object bindingComponent, View root, int localFieldCount, View divider,
      ImageView iconView, TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.divider = divider;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  public abstract void setLabelState(@Nullable SimpleListItem labelState);

  @NonNull
  public static SimpleLabelBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The generic result is inferred as SimpleLabelBase, so a simple_list_item binding of any
    // other class fails with a ClassCastException at this return.
    return DataBindingUtil.inflate(inflater, R.layout.simple_list_item, root, attachToRoot);
  }
}
