/*
 * Holds a view-binding for a relative layout whose one required child image view is found by id.
 * bind throws NullPointerException naming that id when the child is absent, and it expects the
 * root itself to be a RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class RelativeImageBinding {

    private final RelativeLayout rootView;
    public final ImageView imageView;

    private RelativeImageBinding(RelativeLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    public static RelativeImageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.image_primary_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_primary_view);
            if (imageView == null) {
                break missingId;
            }

            return new RelativeImageBinding((RelativeLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
