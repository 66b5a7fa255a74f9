/*
 * Abstract base for the price_summary layout: eight TextViews and one ImageView, bound to three
 * nullable variables. The variables are a ParkingTransaction, an Integer count and a PriceModel.
 * Getters return the stored fields directly, while the three setters are left abstract. The static
 * inflate methods build the concrete binding from R.layout.price_summary and cast it to this type.
 */
package app.ui.binding;

import android.view.View;

public abstract class PriceSummaryBinding2 extends androidx.databinding.ViewDataBinding {

  // views
  @androidx.annotation.NonNull
  public final android.widget.TextView dateView;
  @androidx.annotation.NonNull
  public final android.widget.TextView discountView;
  @androidx.annotation.NonNull
  public final android.widget.ImageView iconView;
  @androidx.annotation.NonNull
  public final android.widget.TextView noteView;
  @androidx.annotation.NonNull
  public final android.widget.TextView priceView;
  @androidx.annotation.NonNull
  public final android.widget.TextView ratingView;
  @androidx.annotation.NonNull
  public final android.widget.TextView subtitleView;
  @androidx.annotation.NonNull
  public final android.widget.TextView titleView;
  @androidx.annotation.NonNull
  public final android.widget.TextView totalView;
  // variables
  @androidx.annotation.Nullable
  protected app.coupons2.ParkingTransaction mItemModel;
  @androidx.annotation.Nullable
  protected java.lang.Integer mCountValue;
  @androidx.annotation.Nullable
  protected app.coupons2.PriceModel mPriceModel;

  /**
   * Parameter order differs from field order: iconView comes second, right after dateView. Callers
   * must pass the views in this parameter order, not in the order the fields are declared.
   */
  @SuppressWarnings("unchecked")
  protected PriceSummaryBinding2(@androidx.annotation.Nullable Object _bindingComponent, @androidx.annotation.NonNull View root_, int localFieldCount
      , android.widget.TextView dateView
      , android.widget.ImageView iconView
      , android.widget.TextView discountView
      , android.widget.TextView noteView
      , android.widget.TextView priceView
      , android.widget.TextView ratingView
      , android.widget.TextView subtitleView
      , android.widget.TextView titleView
      , android.widget.TextView totalView
      ) {
    super(_bindingComponent, root_, localFieldCount);
    this.dateView = dateView;
    this.discountView = discountView;
    this.iconView = iconView;
    this.noteView = noteView;
    this.priceView = priceView;
    this.ratingView = ratingView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.totalView = totalView;
  }
  /**
   * Each getter returns the field as last stored, or null if no setter has run yet.
   */
  @androidx.annotation.Nullable
  public app.coupons2.ParkingTransaction getItemModel() {
    return mItemModel;
  }
  @androidx.annotation.Nullable
  public java.lang.Integer getCount() {
    return mCountValue;
  }
  @androidx.annotation.Nullable
  public app.coupons2.PriceModel getPriceModel() {
    return mPriceModel;
  }
  public abstract void setItemModel(@androidx.annotation.Nullable app.coupons2.ParkingTransaction itemModel);

  /**
   * count is kept in mCountValue and returned by getCount. It may be null.
   */
  public abstract void setCount(@androidx.annotation.Nullable java.lang.Integer count);

  public abstract void setPriceModel(@androidx.annotation.Nullable app.coupons2.PriceModel priceModel);

  @androidx.annotation.NonNull
  public static PriceSummaryBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The default component is looked up and its result discarded. Inflation then goes through the
    // four-argument form with a null component.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }
  @androidx.annotation.NonNull
  public static PriceSummaryBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent, @androidx.annotation.Nullable Object component) {
    // The cast fails with a ClassCastException if the binding built for R.layout.price_summary is
    // not a PriceSummaryBinding2.
    return (PriceSummaryBinding2)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.price_summary, parent, attachToParent, component);
  }
}
