/*
 * Wraps a CoordinatorLayout root and the bindings of its two required children, a bottom sheet and
 * a header. inflate builds the view tree and passes it to bind. bind finds each child by id and
 * binds it. If a child is missing, it throws a NullPointerException naming the resource of the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomSheetBinding contentBinding;

  @NonNull
  public final HeaderBinding headerBinding;

  private CoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetBinding contentBinding, @NonNull HeaderBinding headerBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.headerBinding = headerBinding;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand keeps the returned root
    // as the inflated view, not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131558556, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to one error path while id still holds the
    // id that failed.
    missingId: {
      id = 2131362146;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      BottomSheetBinding binding_contentBinding = BottomSheetBinding.bind(contentBinding);

      id = 2131362544;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      HeaderBinding binding_headerBinding = HeaderBinding.bind(headerBinding);

      // The cast assumes the given view is this layout's CoordinatorLayout root; any other view
      // type throws ClassCastException.
      return new CoordinatorBinding((CoordinatorLayout) rootView, binding_contentBinding, binding_headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
