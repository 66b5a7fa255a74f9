package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.checkout.ReservationViewModel;

/**
 * Checkout form composed of included sub-bindings around a scroll view, bound to a
 * ReservationViewModel.
 */
public abstract class ScrollFormBinding extends ViewDataBinding {
  @NonNull
  public final SettingsBinding actionPanel;

  @NonNull
  public final CheckboxFormBinding contentView;

  @NonNull
  public final SettingsBinding2 footerView;

  @NonNull
  public final SummaryBinding2 headerView;

  @NonNull
  public final CheckoutActionsBinding leftPanel;

  @NonNull
  public final DataBindingBase rightPanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarBinding2 statusView;

  protected ReservationViewModel model;

  protected ScrollFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsBinding actionPanel, CheckboxFormBinding contentView, SettingsBinding2 footerView,
      SummaryBinding2 headerView, CheckoutActionsBinding leftPanel, DataBindingBase rightPanel,
      ScrollView scrollView, ToolbarBinding2 statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPanel = actionPanel;
    this.contentView = contentView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.scrollView = scrollView;
    this.statusView = statusView;
  }

  public abstract void setModel(@Nullable ReservationViewModel model);

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up here but its result is not used; null is passed on to the
    // deprecated overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates the layout and creates the binding, attaching to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ScrollFormBinding>inflateInternal(inflater, 2131558458, root, attachToRoot, component);
  }
}
