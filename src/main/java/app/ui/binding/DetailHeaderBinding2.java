/*
 * Abstract data-binding holder for a header layout made of text, progress and button views plus
 * two included layouts, exposed as the nested bindings header and footer. Callers create it
 * through inflate, which asks the data-binding runtime for the concrete subclass tied to the
 * layout. That subclass implements setViewModel and moves the ProfileViewModel into the views. The
 * fields are declared after the constructor, but each one is final and is assigned exactly once
 * there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import auth.ProfileViewModel;

public abstract class DetailHeaderBinding2 extends ViewDataBinding {
  /**
   * Nested binding for an included layout, so that layout's views are reached through this holder
   * rather than directly.
   */
  public final PromoBannerBinding header;

  protected DetailHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, PromoBannerBinding header, TextView countView,
      AccountFormBinding2 footer, ProgressBar progressBar, Button actionButton, TextView statusView,
      TextView detailView, TextView priceView, TextView dateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.header = header;
    this.countView = countView;
    this.footer = footer;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.statusView = statusView;
    this.detailView = detailView;
    this.priceView = priceView;
    this.dateView = dateView;
  }

  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @NonNull
  public static DetailHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and discarded; the overload is then called with null as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static DetailHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the runtime builds for it. The
    // cast only succeeds if that binding is a subclass of this class.
    return ((DetailHeaderBinding2)ViewDataBinding.inflateInternal(inflater, 2131558622, root, attachToRoot, component));
  }

  public final TextView detailView;

  public final ProgressBar progressBar;

  public final Button actionButton;

  public final TextView statusView;

  public final TextView countView;

  /**
   * Model kept for the subclass's binding code; it is null until one is stored.
   */
  protected ProfileViewModel viewModel;

  public final TextView titleView;

  /**
   * Nested binding for the second included layout, typed as AccountFormBinding2.
   */
  public final AccountFormBinding2 footer;

  public final TextView dateView;

  public final TextView priceView;

  public final TextView subtitleView;
}
