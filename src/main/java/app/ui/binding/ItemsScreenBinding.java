/*
 * View binding for a screen layout with a ConstraintLayout root. inflate inflates the layout,
 * attaches it if asked, and then calls bind. bind finds five required children by id, wraps two of
 * them in their own binding classes and builds the holder. A missing child makes bind throw a
 * NullPointerException that names the resource of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ItemsScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemBadgeBinding2 headerBinding;

  @NonNull
  public final LoadingButtonBinding2 footerBinding;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleView;

  private ItemsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBadgeBinding2 headerBinding, @NonNull LoadingButtonBinding2 footerBinding,
      @NonNull RecyclerView listView, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.listView = listView;
    this.scrollView = scrollView;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use it for layout parameters;
    // attaching is done separately below.
    View root = inflater.inflate(2131558853, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsScreenBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping construction and going
    // straight to the error path.
    missingId: {
      id = 2131362477;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362488;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header child is wrapped by its own binding class before the next lookup; any failure
      // there is not caught here.
      ItemBadgeBinding2 binding_headerBinding = ItemBadgeBinding2.bind(headerBinding);

      id = 2131362888;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      LoadingButtonBinding2 binding_footerBinding = LoadingButtonBinding2.bind(footerBinding);

      id = 2131362923;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131362977;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException.
      return new ItemsScreenBinding((ConstraintLayout) rootView, binding_headerBinding,
          binding_footerBinding, listView, scrollView, titleView);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
