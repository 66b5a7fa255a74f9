/*
 * Wraps a CoordinatorLayout root and the FragmentContainerView inside it; inflate creates the
 * layout detached, optionally adds it to the parent, and bind looks the container up by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding {
   @NonNull
   private final CoordinatorLayout rootView;
   @NonNull
   public final FragmentContainerView fragmentContainer;

   private FragmentHostBinding(@NonNull CoordinatorLayout CoordinatorLayout, @NonNull FragmentContainerView FragmentContainerView) {
      this.rootView = CoordinatorLayout;
      this.fragmentContainer = FragmentContainerView;
   }

   @NonNull
   public static FragmentHostBinding bind(@NonNull View rootView) {
      // If the container is absent, the exception message carries the resource name for this id
      // rather than the raw number.
      int id = 2131362439;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat((String)missingId));
      }

      // The cast requires the root to be a CoordinatorLayout; any other root fails with
      // ClassCastException.
      return new FragmentHostBinding((CoordinatorLayout)rootView, fragmentContainer);
   }

   @NonNull
   public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      View root = inflater.inflate(2131558846, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }
}
