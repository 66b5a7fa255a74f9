/*
 * Abstract binding that exposes a status icon and text from the inflated layout and declares
 * setViewModel, which a concrete subclass implements to bind a PartnerJoinViewModel into them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupon.ui.PartnerJoinViewModel;

public abstract class StatusBinding extends ViewDataBinding {
   public final ImageView statusIcon;
   public final TextView statusText;
   /**
    * Current view model, assigned only through the subclass's setViewModel.
    */
   protected PartnerJoinViewModel viewModel;

   protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView statusIcon, TextView statusText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.statusIcon = statusIcon;
      this.statusText = statusText;
   }

   public abstract void setViewModel(PartnerJoinViewModel viewModel);
}
