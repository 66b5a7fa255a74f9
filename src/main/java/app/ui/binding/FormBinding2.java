/*
 * Abstract data-binding holder for a form layout with a check box, a text input, a submit button,
 * a progress bar and a message line inside a container. The bound CorporateDiscountViewModel is
 * kept in state. inflate goes through the data-binding runtime, which returns the concrete
 * subclass made for the layout, and that subclass implements setState. getState only returns the
 * stored reference and does no work of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupon.ui.CorporateDiscountViewModel;

public abstract class FormBinding2 extends ViewDataBinding {
  public final CheckBox checkBox;

  public final ConstraintLayout container;

  public final Button submitButton;

  /**
   * Null until a subclass stores a model; getState reads it as is.
   */
  protected CorporateDiscountViewModel state;

  public final EditText inputField;

  public final ProgressBar progressBar;

  public final TextView messageView;

  protected FormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ConstraintLayout container, Button submitButton, EditText inputField,
      ProgressBar progressBar, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.container = container;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.progressBar = progressBar;
    this.messageView = messageView;
  }

  public abstract void setState(@Nullable CorporateDiscountViewModel state);

  @Nullable
  public CorporateDiscountViewModel getState() {
    // Returns null before any model is stored, or after null is stored.
    return state;
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The fetched default component is dropped; the overload below receives null instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the runtime's binding for this layout is a subclass of this class.
    return ((FormBinding2)ViewDataBinding.inflateInternal(inflater, 2131558494, root, attachToRoot, component));
  }
}
