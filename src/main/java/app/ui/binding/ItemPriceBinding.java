/*
 * Finds the button, progress bar and two text views of a price item layout by id and holds them
 * with the root, using plain view lookups with no data observation. inflate creates the layout and
 * hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ItemPriceBinding {
    public final Button button;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    private final ConstraintLayout rootView;

    private ItemPriceBinding(ConstraintLayout rootView, Button button, ProgressBar progressBar, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.button = button;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    
    public ConstraintLayout getRoot() {
        return rootView;
    }

    
    public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the root itself when attachToParent is true.
        // parent must then be non-null.
        View root = inflater.inflate(2131558452, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static ItemPriceBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves the id
        // of the first missing view for the error message.
        missingId: {
            id = 2131362010;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131362608;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131362687;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363176;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout or this cast throws.
            return new ItemPriceBinding((ConstraintLayout) rootView, button, progressBar, titleText, textView5);
        }
        // Resolves the missing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
