/*
 * Holds direct references to a ConstraintLayout-rooted layout and its four required children: a
 * button, an image and two text views. inflate creates the view tree and passes it to bind. bind
 * looks up each child by id and throws if any child is absent, so a binding it returns has every
 * field filled. The binding keeps no state beyond these references.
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
import androidx.viewbinding.ViewBindings;

public final class ButtonImageTextBinding {
    // root
    @NonNull
    private final ConstraintLayout rootView;

    // views
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    private ButtonImageTextBinding(@NonNull ConstraintLayout root, @NonNull Button button, @NonNull ImageView imageView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        // root
        this.rootView = root;
        // views
        this.button = button;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // root
        View root = inflater.inflate(2131558849, parent, false);
        // The view is inflated with attachToParent false and added by hand here, so parent must be
        // non-null whenever attachToParent is true; when it is false, parent may be null and is
        // only used by the inflater for layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonImageTextBinding bind(@NonNull View root) {
        // views
        int viewId;
        // viewId is set before each lookup, so breaking out of this labelled block leaves it
        // holding the id of the first missing child; children are checked in field order and the
        // first gap ends the search.
        missingId: {
        viewId = 2131361990;
        Button button = (Button) ViewBindings.findChildViewById(root, viewId);
        if (button == null) {
            break missingId;
        }

        viewId = 2131362566;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, viewId);
        if (imageView == null) {
            break missingId;
        }

        viewId = 2131363247;
        TextView titleView = (TextView) ViewBindings.findChildViewById(root, viewId);
        if (titleView == null) {
            break missingId;
        }

        viewId = 2131363252;
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, viewId);
        if (subtitleView == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout, so binding a view of another type fails with
        // ClassCastException rather than with the missing-view error.
        return new ButtonImageTextBinding((ConstraintLayout) root, button, imageView, titleView, subtitleView
        );
        }
        // getResourceName turns the recorded numeric id into its resource name so the exception
        // message is readable.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
