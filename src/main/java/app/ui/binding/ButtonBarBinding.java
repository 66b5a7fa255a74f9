/*
 * Holds the views of a layout whose root is a FrameLayout with one required Button. bind finds the
 * button by id under the given root and returns a binding, or throws when the button is absent.
 */
package app.ui.binding;

public final class ButtonBarBinding {
  @androidx.annotation.NonNull
  private final android.widget.FrameLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button button;

  private ButtonBarBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
      @androidx.annotation.NonNull android.widget.Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @androidx.annotation.NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ButtonBarBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still holding the failed resource,
    // so the error below can name it.
    missingId: {
      id = R.id.button;
      android.widget.Button button = (android.widget.Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new ButtonBarBinding((android.widget.FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
