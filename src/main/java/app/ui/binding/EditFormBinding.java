/*
 * Looks up the twelve views of a form layout under a given root and wraps them in an immutable
 * holder. bind fetches the eleven child views one by one and passes them with the root to the
 * private constructor only when every one is found. The first lookup that comes back empty ends
 * the sequence and turns into an exception naming that view's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class EditFormBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout, and the only view kept private.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final EditText editOne;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final EditText editTwo;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final EditText editThree;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final EditText editFour;
    @NonNull
    public final TextView labelFive;
    @NonNull
    public final TextView labelSix;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private EditFormBinding(@NonNull ConstraintLayout rootLayout, @NonNull EditText editOne,
            @NonNull TextView labelOne, @NonNull Spinner spinner, @NonNull EditText editTwo,
            @NonNull TextView labelTwo, @NonNull EditText editThree, @NonNull TextView labelThree,
            @NonNull TextView labelFour, @NonNull EditText editFour, @NonNull TextView labelFive,
            @NonNull TextView labelSix) {
        this.rootLayout = rootLayout;
        this.editOne = editOne;
        this.labelOne = labelOne;
        this.spinner = spinner;
        this.editTwo = editTwo;
        this.labelTwo = labelTwo;
        this.editThree = editThree;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.editFour = editFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout and contain all eleven IDs below. A
     * missing child raises NullPointerException and a root of another type raises
     * ClassCastException at the final cast, so bind never returns a partial holder.
     */
    public static EditFormBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the ID of the
        // lookup that just failed.
        int id;
        // Each break leaves this block and skips the return, landing on the error path below. The
        // lookups run in a fixed order, so only the first missing view is reported.
        missingId: {
            id = 2131361894;
            // findChildViewById searches the views below rootView for the ID. If a view of another
            // type carries it, the cast throws ClassCastException.
            EditText editOne = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editOne == null) {
                break missingId;
            }

            id = 2131361895;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131362382;
            // For example, if editOne and labelOne are found but this lookup yields null, id keeps
            // this value and the exception names the spinner's resource.
            Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = 2131362412;
            EditText editTwo = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editTwo == null) {
                break missingId;
            }

            id = 2131362413;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131362591;
            EditText editThree = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editThree == null) {
                break missingId;
            }

            id = 2131362592;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131362806;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = 2131362827;
            EditText editFour = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editFour == null) {
                break missingId;
            }

            id = 2131362829;
            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = 2131363109;
            TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            return new EditFormBinding((ConstraintLayout) rootView, editOne, labelOne, spinner,
                    editTwo, labelTwo, editThree, labelThree, labelFour, editFour, labelFive,
                    labelSix);
        }
        // getResourceName turns the numeric ID into its full resource name for the message, and
        // throws Resources.NotFoundException if the resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
