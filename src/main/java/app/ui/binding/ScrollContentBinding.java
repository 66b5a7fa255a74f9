/*
 * Binds the scroll_content layout, a NestedScrollView whose one required child is the included
 * header, which gets its own SummaryRowsBinding. If the lookup fails, it throws a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SummaryRowsBinding header;

  private ScrollContentBinding(@NonNull NestedScrollView rootView,
      @NonNull SummaryRowsBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_include;
      // The header is found as a plain View, then SummaryRowsBinding.bind resolves the header's
      // own children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      SummaryRowsBinding binding_header = SummaryRowsBinding.bind(header);

      // The cast requires a NestedScrollView root.
      return new ScrollContentBinding((NestedScrollView) rootView, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
