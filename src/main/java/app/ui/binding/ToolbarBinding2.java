/*
 * Abstract base for a toolbar layout with a close button, left and right FrameLayout containers,
 * title text and action text. It is bound to a nullable Boolean selection flag and a
 * ReservationViewModel. The constructor receives the views already located, and the concrete
 * subclass implements setSelected and setItem.
 */
package app.ui.binding;

import android.view.View;

public abstract class ToolbarBinding2 extends androidx.databinding.ViewDataBinding {

  // views
  @androidx.annotation.NonNull
  public final android.widget.TextView actionText;
  @androidx.annotation.NonNull
  public final android.widget.ImageButton closeButton;
  @androidx.annotation.NonNull
  public final android.widget.FrameLayout leftContainer;
  @androidx.annotation.NonNull
  public final android.widget.FrameLayout rightContainer;
  @androidx.annotation.NonNull
  public final android.widget.TextView titleText;
  // variables
  @androidx.annotation.Nullable
  protected java.lang.Boolean mSelectedValue;
  @androidx.annotation.Nullable
  protected app.checkout.ReservationViewModel mItemModel;

  /**
   * Parameters arrive as close button, left container, title, right container and action text.
   * This differs from the field order, so positional callers must follow this list.
   */
  @SuppressWarnings("unchecked")
  protected ToolbarBinding2(@androidx.annotation.Nullable Object _bindingComponent, @androidx.annotation.NonNull View root_, int localFieldCount
      , android.widget.ImageButton closeButton
      , android.widget.FrameLayout leftContainer
      , android.widget.TextView titleText
      , android.widget.FrameLayout rightContainer
      , android.widget.TextView actionText
      ) {
    super(_bindingComponent, root_, localFieldCount);
    this.actionText = actionText;
    this.closeButton = closeButton;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.titleText = titleText;
  }
  /**
   * Takes a boxed Boolean, so null is accepted as well as true and false.
   */
  public abstract void setSelected(@androidx.annotation.Nullable java.lang.Boolean selected);

  public abstract void setItem(@androidx.annotation.Nullable app.checkout.ReservationViewModel item);

}
