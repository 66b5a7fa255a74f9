/*
 * Wraps a view in a binding object without looking up any child; bind accepts any view, null
 * included, and stores it.
 */
package app.ui.binding;

import android.view.View;

/** The binding of the header a map screen may include; it holds only its root view. */
public final class IncludedHeaderBinding {
    public final View root;

    private IncludedHeaderBinding(View root) {
        this.root = root;
    }

    public static IncludedHeaderBinding bind(View view) {
        return new IncludedHeaderBinding(view);
    }
}
