/*
 * Abstract base for a payment summary layout. It exposes a divider, an action button, two Flow
 * helpers, four InputFieldBinding rows and three other included bindings, plus a nullable
 * PaymentSectionState that a subclass binds through setViewModel. The constructor only stores what
 * the subclass passes in; it looks up no views itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import app.checkout.PaymentSectionState;

public abstract class SummaryBinding2 extends ViewDataBinding {

  @NonNull
  public final View divider;

  @NonNull
  public final Button actionButton;

  /**
   * Included layouts are exposed as their own binding objects rather than as views, so callers
   * reach their children through these fields.
   */
  @NonNull
  public final InputBinding3 headerInclude;

  @NonNull
  public final InputFieldBinding rowOne;

  @NonNull
  public final InputFieldBinding rowTwo;

  @NonNull
  public final Flow flowStart;

  @NonNull
  public final Flow flowEnd;

  @NonNull
  public final CloseHeaderBinding bannerInclude;

  @NonNull
  public final InputFieldBinding rowThree;

  @NonNull
  public final TextInputBinding footerInclude;

  @NonNull
  public final InputFieldBinding rowFour;

  /**
   * Null until a subclass's setViewModel stores a value.
   */
  protected PaymentSectionState viewModel;
  public abstract void setViewModel(@Nullable PaymentSectionState viewModel);

  protected SummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, Button actionButton, InputBinding3 headerInclude, InputFieldBinding rowOne,
      InputFieldBinding rowTwo,
      Flow flowStart, Flow flowEnd,
      CloseHeaderBinding bannerInclude, InputFieldBinding rowThree,
      TextInputBinding footerInclude, InputFieldBinding rowFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.actionButton = actionButton;
    this.headerInclude = headerInclude;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.flowStart = flowStart;
    this.flowEnd = flowEnd;
    this.bannerInclude = bannerInclude;
    this.rowThree = rowThree;
    this.footerInclude = footerInclude;
    this.rowFour = rowFour;
  }

}
