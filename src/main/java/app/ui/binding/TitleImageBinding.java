/*
 * Declares an abstract data-binding class holding two text views and an image view, plus a title
 * string that subclasses set through the abstract setTitle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView imageView;

  protected String title;

  protected TitleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView statusView, TextView subtitle, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
    this.subtitle = subtitle;
    this.imageView = imageView;
  }

  public abstract void setTitle(@Nullable String title);
}
