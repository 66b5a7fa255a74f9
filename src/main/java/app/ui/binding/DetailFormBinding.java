/*
 * Abstract base for the detail_form layout. It holds a confirm button, a checkbox, an input field,
 * an icon and three text views, plus two bindable variables, a CouponStates.Item and a
 * CouponHandler. Subclasses implement the setters. The getters return whatever was stored last,
 * which is null until a setter runs. The static inflate methods create the concrete binding from
 * the layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.transactions.detail.CouponHandler;
import app.transactions.detail.CouponStates;

public abstract class DetailFormBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView captionText;

  /**
   * Written only through a subclass's setSelectionItem; read back through getSelectionItem.
   */
  protected CouponStates.Item selectionItem;

  protected CouponHandler selectionGroup;

  protected DetailFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, CheckBox selectCheckBox, TextView titleText, EditText inputText,
      TextView helperText, ImageView iconImage, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.selectCheckBox = selectCheckBox;
    this.titleText = titleText;
    this.inputText = inputText;
    this.helperText = helperText;
    this.iconImage = iconImage;
    this.captionText = captionText;
  }

  @Nullable
  public CouponStates.Item getSelectionItem() {
    return selectionItem;
  }

  @Nullable
  public CouponHandler getSelectionGroup() {
    return selectionGroup;
  }

  public abstract void setSelectionItem(@Nullable CouponStates.Item selectionItem);

  public abstract void setSelectionGroup(@Nullable CouponHandler selectionGroup);

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes a null component to the four-argument overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The concrete class comes from the mapping between layouts and binding classes; the result is
    // returned as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.detail_form, parent, attachToParent, component);
  }


}
