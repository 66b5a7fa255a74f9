/*
 * Holds the views of an avatar layout for data binding: an image and a name label handed in by a
 * subclass constructor, plus a bindable AvatarData model whose setter, setAvatarData, each
 * concrete subclass must implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.coupon.ui.AvatarData;

@SuppressWarnings("all")
public abstract class AvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected AvatarData avatarData;

  protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarView;
    this.nameText = nameText;
  }

  public abstract void setAvatarData(@Nullable AvatarData avatarData);
}
