/*
 * View binding for a status item row. inflate inflates the layout without attaching it and adds it
 * to the parent only when asked. bind looks up the icon and label by id under the given root and
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class StatusItemBinding {
   private final LinearLayout rootView;
   public final ImageView icon;
   public final TextView label;

   private StatusItemBinding(LinearLayout rootView, ImageView icon, TextView label) {
      this.rootView = rootView;
      this.icon = icon;
      this.label = label;
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static StatusItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false returns the layout root instead of the parent, so bind
      // receives the row itself.
      View root = inflater.inflate(2131558724, parent, false);
      if (attachToParent) {
         // parent must not be null when attachToParent is true.
         parent.addView(root);
      }

      return bind(root);
   }

   public static StatusItemBinding bind(View rootView) {
      // Id of the view that is looked up; reported if it is missing
      int missingId = 2131362517;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, 2131362517);
      if (icon != null) {
         missingId = 2131363160;
         TextView label = (TextView) ViewBindings.findChildViewById(rootView, 2131363160);
         if (label != null) {
            // The cast requires the row root to be a LinearLayout.
            return new StatusItemBinding((LinearLayout) rootView, icon, label);
         }
      }

      // Example: if the icon is found but the label is missing, missingId holds the label's id and
      // its resource name appears in the message.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
