/*
 * Abstract data binding for a section with a title, icon, action button and subtitle, holding a
 * DelegatingProvider as its bindable view model. The inflate methods create the layout through the
 * data-binding runtime. A concrete subclass supplies setViewModel and the binding logic.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.executors.DelegatingProvider;

public abstract class SectionBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected DelegatingProvider viewModel;

  protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull Button actionButton,
      @NonNull TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component; the value returned by getDefaultComponent is not passed on.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with this numeric resource ID and returns the binding
    // created for it, typed as SectionBinding.
    return ViewDataBinding.<SectionBinding>inflateInternal(inflater, 2131558587, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable DelegatingProvider viewModel);
}
