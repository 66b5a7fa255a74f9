/*
 * Looks up the checkbox and label children of an inflated row by id and holds them together with
 * the row's ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public final class CheckBoxRowBinding {

    private final ConstraintLayout rootView;

    public final CheckBox checkBox;

    public final TextView label;

    private CheckBoxRowBinding(ConstraintLayout rootView, CheckBox checkBox, TextView label) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.label = label;
    }

    public static CheckBoxRowBinding bind(View rootView) {
        int id;
        // id always holds the view being searched for, so leaving the block, by falling out or by
        // the break, makes the exception name the first missing view; the root is cast to
        // ConstraintLayout, so any other root type throws ClassCastException.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.checkBox);
            if (checkBox != null) {
                id = R.id.label;
                TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.label);
                if (label != null) {
                    return new CheckBoxRowBinding((ConstraintLayout) rootView, checkBox, label);
                }
                break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
