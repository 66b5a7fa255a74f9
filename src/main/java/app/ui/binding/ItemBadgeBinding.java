/*
 * Abstract data-binding holder for a list item with an icon, three text views and a bindable
 * ExtendedIconItem. The static inflate methods create the concrete binding from a fixed layout
 * resource, and subclasses implement setData.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ListItem;

@SuppressWarnings("all")
public abstract class ItemBadgeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @Bindable
  protected ListItem.ExtendedIconItem data;

  /**
   * Arguments arrive as title, icon, value, subtitle, which is not the field order; each argument
   * is stored in the field of matching name.
   */
  protected ItemBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconView, TextView valueText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null binding component to the full overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the fixed layout's binding class is this type or a subclass of it.
    return (ItemBadgeBinding) ViewDataBinding.inflateInternal(inflater, 2131558605, root, attachToRoot, component);
  }

  public abstract void setData(@Nullable ListItem.ExtendedIconItem extendedIconItem);
}
