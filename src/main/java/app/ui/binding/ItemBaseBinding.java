/*
 * Abstract base for item layouts bound to an AirportContent.CallbackHandler, which is held in a
 * protected nullable field; subclasses implement setItem and supply their own views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupons2.AirportContent;

public abstract class ItemBaseBinding extends ViewDataBinding {
  @Nullable
  protected AirportContent.CallbackHandler item;

  protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable AirportContent.CallbackHandler item);
}
