/*
 * View binding for a layout whose root is a LinearLayout with no child views exposed; bind checks
 * the root for null and wraps it, and getRoot returns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LinearRootBinding {
  @NonNull
  private final LinearLayout rootView;

  private LinearRootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new LinearRootBinding((LinearLayout) rootView);
  }
}
