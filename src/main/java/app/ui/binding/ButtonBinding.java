/*
 * Abstract data-binding holder for a layout with one button; a subclass stores a Facility model, a
 * visibility flag and a ChatInjector item in the protected fields and binds them to the button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import airport.ui.ChatInjector;
import app.coupons2.Facility;

public abstract class ButtonBinding extends ViewDataBinding {

  public final Button button;

  protected Facility model;

  protected Boolean visible;

  protected ChatInjector item;

  protected ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public abstract void setModel(Facility model);

  public abstract void setVisible(Boolean visible);

  public abstract void setItem(ChatInjector item);
}
