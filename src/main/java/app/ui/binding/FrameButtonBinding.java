/*
 * Holds a frame layout root and the one button inside it; bind finds the button by id and throws a
 * NullPointerException naming the id when it is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class FrameButtonBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button;

    private FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            // The result is cast to Button, so a view of another type with this id fails with a
            // ClassCastException.
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast fails.
            return new FrameButtonBinding((FrameLayout) rootView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
