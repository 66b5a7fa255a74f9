/*
 * Declares the view references and view-model slot for one inflated layout, plus static inflate
 * helpers; concrete subclasses implement setViewModel and perform the binding. Callers inflate
 * through these helpers and then pass an AddVehicleViewModel to setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.vehicle.add.AddVehicleViewModel;

public abstract class HeaderBinding extends ViewDataBinding {
  public final TextView headerText;

  public final ProgressBar progressBar;

  public final ImageView headerImage;

  public final FilterFormBinding filterForm;

  public final ActionBinding2 actionLayout;

  public final NestedScrollView scrollView;

  protected AddVehicleViewModel viewModel;

  protected HeaderBinding(Object bindingComponent, View view, int localFieldCount, TextView headerText,
      ProgressBar progressBar,
      ImageView headerImage, FilterFormBinding filterForm, ActionBinding2 actionLayout,
      NestedScrollView scrollView) {
    super(bindingComponent, view, localFieldCount);
    this.headerText = headerText;
    this.progressBar = progressBar;
    this.headerImage = headerImage;
    this.filterForm = filterForm;
    this.actionLayout = actionLayout;
    this.scrollView = scrollView;
  }

  /**
   * Inflates the layout resource by id through the data binding framework and casts the result;
   * bindingComponent is passed along unchanged.
   */
  public static HeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
      boolean attachToParent,
      Object bindingComponent) {
    return (HeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558433, viewGroup, attachToParent,
        bindingComponent);
  }

  /**
   * Delegates to the four-argument form with a null binding component.
   */
  public static HeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
      boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(layoutInflater, viewGroup, attachToParent, null);
  }

  /**
   * Returns the protected field as last assigned; it is null until something sets it.
   */
  public AddVehicleViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(AddVehicleViewModel addVehicleViewModel);
}
