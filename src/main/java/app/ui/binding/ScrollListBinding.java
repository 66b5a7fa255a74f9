/*
 * Wraps a layout whose root is a NestedScrollView holding an icon, an action button and a
 * RecyclerView. It offers only bind, so the view is inflated by a caller, for example as the
 * main_content section that DrawerMainBinding binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class ScrollListBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView recyclerView;

    private ScrollListBinding(@NonNull NestedScrollView rootView, @NonNull ImageView iconView,
            @NonNull Button actionButton, @NonNull NestedScrollView scrollView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ScrollListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order. The first missing child breaks out with id still set to it, and
        // the code after the block throws with that id's resource name.
        missingId: {
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // scrollView is the root itself, so scrollView and rootView refer to the same view. A
            // root of another type fails this cast.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ScrollListBinding((NestedScrollView) rootView, iconView, actionButton,
                    scrollView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
