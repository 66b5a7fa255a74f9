/*
 * Looks up a Spinner and its heading TextView under a ConstraintLayout root and holds them as
 * public fields. bind is the only way to build an instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SpinnerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final TextView label;

    private SpinnerBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner spinner,
        @NonNull TextView label) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.label = label;
    }

    @NonNull
    public static SpinnerBinding bind(@NonNull View rootView) {
        int id;
        // id holds the id currently being looked up. Breaking out of the block after a failed
        // lookup therefore leaves the missing view's id for the error message.
        missingId: {
            id = R.id.spinner;
            Spinner spinner = (Spinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.spinner_heading;
            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so any other root type throws a
            // ClassCastException.
            return new SpinnerBinding((ConstraintLayout) rootView, spinner, label);
        }
        // The id is turned into its resource name so the exception text names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
