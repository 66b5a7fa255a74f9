/*
 * Holds a view-binding for a frame layout whose one required child is an image view, looked up by
 * id when bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ImageFrameBinding {

    private final FrameLayout rootView;
    public final ImageView imageView;

    private ImageFrameBinding(FrameLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ImageFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false so the parent still supplies layout params. The view
        // is then added by hand only when attachToParent is true.
        View root = inflater.inflate(2131558560, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageFrameBinding bind(View rootView) {
        int id;
        // id is set before the lookup, so breaking out of the labeled block names the missing view
        // in the exception text.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
            if (imageView == null) {
                break missingId;
            }

            return new ImageFrameBinding((FrameLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
