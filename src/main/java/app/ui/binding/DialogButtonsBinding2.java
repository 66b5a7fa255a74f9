/*
 * Inflates or wraps the custom_alert_buttons layout and exposes its two buttons, icon and message
 * text as fields. inflate inflates without attaching, adds the root to the parent itself when
 * asked, then passes the root to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView messageText;

    private DialogButtonsBinding2(@NonNull ConstraintLayout rootView,
            @NonNull Button positiveButton, @NonNull Button negativeButton,
            @NonNull ImageView iconView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.iconView = iconView;
        this.messageText = messageText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonsBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent.
        // Attaching is left to the explicit addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.custom_alert_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonsBinding2 bind(@NonNull View rootView) {
        int id;
        // The labeled block runs the lookups in order. Each break leaves id set to the view that
        // was not found, and the code after the block reports that id.
        missingId: {
            id = R.id.positive_button;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negative_button;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.dialog_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout, so a root of another type fails here
            // with a ClassCastException.
            return new DialogButtonsBinding2((ConstraintLayout) rootView, positiveButton,
                    negativeButton, iconView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
