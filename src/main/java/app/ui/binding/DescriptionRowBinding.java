/*
 * Declares the icon, title and subtitle views of a description row and the nullable description
 * model they show, plus factory methods that inflate the row layout through data binding. The
 * three-argument inflate calls the four-argument one with a null component. That overload passes
 * the component and the row's layout resource to inflateInternal.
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

import app.airport.ui.ListItem;

public abstract class DescriptionRowBinding extends ViewDataBinding {
  @Nullable
  protected ListItem.DescriptionModel model;

  public final ImageView iconView;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * Arguments are stored as given, so a subclass passes titleView first, then subtitleView, then
   * iconView.
   */
  protected DescriptionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
  }

  @Nullable
  public ListItem.DescriptionModel getModel() {
    return model;
  }

  public abstract void setModel(@Nullable ListItem.DescriptionModel model);

  @NonNull
  public static DescriptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static DescriptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast to this abstract type works only if the layout maps to a subclass of it.
    return ViewDataBinding.<DescriptionRowBinding>inflateInternal(inflater, 2131558604, root, attachToRoot, component);
  }
}
