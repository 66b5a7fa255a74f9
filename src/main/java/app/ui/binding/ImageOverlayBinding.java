/*
 * Abstract base for a layout with two ImageViews and one Facility variable, mPhotoModel. The
 * constructor receives both image views already located. How setPhoto updates the images is left
 * to the concrete subclass.
 */
package app.ui.binding;

import android.view.View;

public abstract class ImageOverlayBinding extends androidx.databinding.ViewDataBinding {

  // views
  @androidx.annotation.NonNull
  public final android.widget.ImageView primaryImage;
  @androidx.annotation.NonNull
  public final android.widget.ImageView secondaryImage;
  // variables
  @androidx.annotation.Nullable
  protected app.coupons2.Facility mPhotoModel;

  @SuppressWarnings("unchecked")
  protected ImageOverlayBinding(@androidx.annotation.Nullable Object _bindingComponent, @androidx.annotation.NonNull View root_, int localFieldCount
      , android.widget.ImageView primaryImage
      , android.widget.ImageView secondaryImage
      ) {
    super(_bindingComponent, root_, localFieldCount);
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
  }
  /**
   * Accepts null. The subclass decides how a new Facility reaches the two image views.
   */
  public abstract void setPhoto(@androidx.annotation.Nullable app.coupons2.Facility Photo);

}
