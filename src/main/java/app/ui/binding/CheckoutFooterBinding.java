/*
 * Abstract binding for a checkout footer layout. It exposes the inflated layout's views and nested
 * bindings as public final fields. It also declares setters for a UI state, a state model and four
 * no-argument action callbacks, which a concrete subclass implements to push values into the
 * views. inflate builds the layout through ViewDataBinding.inflateInternal, optionally attaches it
 * to the parent, and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.BenefitsViewModelContract;
import app.billing.payments.SubscriptionPaymentsViewModel;

import kotlin.jvm.functions.Function0;

public abstract class CheckoutFooterBinding extends ViewDataBinding {
   public final Button primaryButton;
   public final Button secondaryButton;
   public final View divider;
   public final View panel;
   public final View spacer;
   public final DetailedTitleBlockBinding summaryBlock;
   public final X2BlankBinding infoBlock;
   public final TextInputBinding footerBlock;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView amountText;
   public final TextView noteText;
   /**
    * Bound values kept for the concrete subclass to read while binding; each one is assigned
    * through its matching abstract setter.
    */
   protected SubscriptionPaymentsViewModel.UiState listener;
   protected BenefitsViewModelContract stateModel;
   protected Function0 onPrimaryAction;
   protected Function0 onSecondaryAction;
   protected Function0 onTertiaryAction;
   protected Function0 onQuaternaryAction;

   /**
    * _localFieldCount is the number of observable fields the subclass registers, and it is passed
    * straight to the base constructor. Each view and nested binding comes from the caller, already
    * resolved from the inflated layout.
    */
   protected CheckoutFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, Button secondaryButton, View divider, View panel, View spacer, DetailedTitleBlockBinding summaryBlock, X2BlankBinding infoBlock, TextInputBinding footerBlock, TextView titleText, TextView subtitleText, TextView amountText, TextView noteText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.divider = divider;
      this.panel = panel;
      this.spacer = spacer;
      this.summaryBlock = summaryBlock;
      this.infoBlock = infoBlock;
      this.footerBlock = footerBlock;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.amountText = amountText;
      this.noteText = noteText;
   }

   public abstract void setListener(SubscriptionPaymentsViewModel.UiState state);

   public abstract void setStateModel(BenefitsViewModelContract model);

   public abstract void setOnPrimaryAction(Function0 action);

   public abstract void setOnSecondaryAction(Function0 action);

   public abstract void setOnTertiaryAction(Function0 action);

   public abstract void setOnQuaternaryAction(Function0 action);

   public static CheckoutFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      // Passes a null component to the four-argument overload.
      return inflate(inflater, parent, attachToParent, null);
   }

   public static CheckoutFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // The cast relies on inflateInternal returning the binding class linked to this layout
      // resource.
      return (CheckoutFooterBinding)ViewDataBinding.inflateInternal(inflater, 2131558839, parent, attachToParent, component);
   }
}
