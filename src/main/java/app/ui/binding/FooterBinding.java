/*
 * Wraps a FrameLayout footer made of a divider, a text and a spacer view. The static bind finds
 * each one by id and throws, naming the first absent child. The root is kept privately with no
 * accessor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class FooterBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View spacerView;

    private FooterBinding(@NonNull FrameLayout rootLayout, @NonNull View dividerView, @NonNull TextView footerText,
        @NonNull View spacerView) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.footerText = footerText;
        this.spacerView = spacerView;
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the throw below reports the resource name of the view that
        // failed.
        int id;
        missingId: {
            id = 2131362151;
            View dividerView = ViewBindings.findChildViewById(rootView, 2131362151);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131362194;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, 2131362194);
            if (footerText == null) {
                break missingId;
            }

            id = 2131362953;
            View spacerView = ViewBindings.findChildViewById(rootView, 2131362953);
            if (spacerView == null) {
                break missingId;
            }

            // This cast succeeds only when the root is a FrameLayout; otherwise it throws
            // ClassCastException.
            return new FooterBinding((FrameLayout) rootView, dividerView, footerText, spacerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
