/*
 * View binding for a ConstraintLayout that contains one ImageView; the root view itself also fills
 * the container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ImageItemBinding2 {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final ConstraintLayout root;

    private ImageItemBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.icon = imageView;
        this.container = constraintLayout2;
    }

    @NonNull
    public static ImageItemBinding2 bind(@NonNull View view) {
        // There is a single lookup, so no running id is kept; when the image is absent the
        // exception names that id directly.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362663);
        if (imageView != null) {
            // The same cast view is passed twice, so root and container are the same object.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            return new ImageItemBinding2(constraintLayout, imageView, constraintLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362663)));
    }
}
