/*
 * Holds a constraint layout root and its title text view; bind finds the view by R.id.title_text
 * and throws a NullPointerException naming that id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class TitleBinding3 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleView;

    private TitleBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @NonNull
    public static TitleBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            // The cast to TextView fails with a ClassCastException if the id belongs to another
            // view type.
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new TitleBinding3((ConstraintLayout) rootView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
