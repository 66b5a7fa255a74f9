/*
 * Holds a view-binding for a layout with two image views and a progress bar, all of them required.
 * bind looks up each child in a fixed order and fails on the first one that is missing. The
 * inflate overloads create the layout and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ProgressLayoutBinding {

    private final ConstraintLayout rootView;
    public final ImageView primaryImage;
    public final ProgressBar progressBar;
    public final ImageView secondaryImage;

    private ProgressLayoutBinding(ConstraintLayout rootView, ImageView primaryImage,
            ProgressBar progressBar, ImageView secondaryImage) {
        this.rootView = rootView;
        this.primaryImage = primaryImage;
        this.progressBar = progressBar;
        this.secondaryImage = secondaryImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProgressLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ProgressLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558828, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressLayoutBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so the exception names exactly the first missing
        // child, and later children are not searched.
        missingId: {
            id = R.id.image_faded;
            ImageView primaryImage = ViewBindings.findChildViewById(rootView, R.id.image_faded);
            if (primaryImage == null) {
                break missingId;
            }

            id = R.id.progressBar_cyclic;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar_cyclic);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.image_solid;
            ImageView secondaryImage = ViewBindings.findChildViewById(rootView, R.id.image_solid);
            if (secondaryImage == null) {
                break missingId;
            }

            // The cast expects the bound root to be a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ProgressLayoutBinding((ConstraintLayout) rootView, primaryImage, progressBar,
                    secondaryImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
