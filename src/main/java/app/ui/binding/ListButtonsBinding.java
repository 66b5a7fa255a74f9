/*
 * Abstract base for the list_buttons layout: two buttons, a RecyclerView and an empty-state
 * TextView, bound to a BenefitsViewModelContract. The two static inflate methods inflate that
 * layout through the data binding library and cast the result. The binding created for
 * list_buttons must therefore extend this class.
 */
package app.ui.binding;

import android.view.View;

public abstract class ListButtonsBinding extends androidx.databinding.ViewDataBinding {

  // views
  @androidx.annotation.NonNull
  public final android.widget.Button primaryButton;
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @androidx.annotation.NonNull
  public final android.widget.Button secondaryButton;
  @androidx.annotation.NonNull
  public final android.widget.TextView emptyText;
  // variables
  @androidx.annotation.Nullable
  protected app.airport.ui.BenefitsViewModelContract mViewModel;

  @SuppressWarnings("unchecked")
  protected ListButtonsBinding(@androidx.annotation.Nullable Object _bindingComponent, @androidx.annotation.NonNull View root_, int localFieldCount
      , android.widget.Button primaryButton
      , androidx.recyclerview.widget.RecyclerView recyclerView
      , android.widget.Button secondaryButton
      , android.widget.TextView emptyText
      ) {
    super(_bindingComponent, root_, localFieldCount);
    this.primaryButton = primaryButton;
    this.recyclerView = recyclerView;
    this.secondaryButton = secondaryButton;
    this.emptyText = emptyText;
  }
  /**
   * The view model may be null. How it reaches the views is left to the concrete subclass.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable app.airport.ui.BenefitsViewModelContract ViewModel);

  @androidx.annotation.NonNull
  public static ListButtonsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The default component is looked up and its result discarded. Inflation then goes through the
    // four-argument form with a null component.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }
  @androidx.annotation.NonNull
  public static ListButtonsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent, @androidx.annotation.Nullable Object component) {
    // The cast fails with a ClassCastException if the binding built for R.layout.list_buttons is
    // not a ListButtonsBinding.
    return (ListButtonsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_buttons, parent, attachToParent, component);
  }
}
