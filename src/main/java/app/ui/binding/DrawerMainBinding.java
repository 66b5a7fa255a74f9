/*
 * Wraps the main_container layout, whose root is a DrawerLayout, and exposes its navigation view,
 * fragment container and three included sections, each wrapped in its own binding. bind looks up
 * each child by id in a fixed order. Included sections are found as plain views and passed to
 * their own bind, so a missing view inside one of them is reported by that nested bind. Any
 * missing top-level id aborts with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class DrawerMainBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ScrollListBinding mainContent;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ItemBadgeBinding2 headerLayout;

    @NonNull
    public final AppBarLayoutBinding footer;

    @NonNull
    public final NavigationView navigationView;

    private DrawerMainBinding(@NonNull DrawerLayout rootView, @NonNull ScrollListBinding mainContent,
            @NonNull DrawerLayout drawerLayout, @NonNull FragmentContainerView fragmentContainer,
            @NonNull ItemBadgeBinding2 headerLayout, @NonNull AppBarLayoutBinding footer,
            @NonNull NavigationView navigationView) {
        this.rootView = rootView;
        this.mainContent = mainContent;
        this.drawerLayout = drawerLayout;
        this.fragmentContainer = fragmentContainer;
        this.headerLayout = headerLayout;
        this.footer = footer;
        this.navigationView = navigationView;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching. The root is added explicitly only when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.main_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.main_content;
            View mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so a missing view inside
            // main_content throws before any later top-level id is checked.
            ScrollListBinding binding_mainContent = ScrollListBinding.bind(mainContent);

            // drawerLayout is the root itself rather than a child, so rootView and drawerLayout
            // refer to the same view.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            ItemBadgeBinding2 binding_headerLayout = ItemBadgeBinding2.bind(headerLayout);

            id = R.id.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            AppBarLayoutBinding binding_footer = AppBarLayoutBinding.bind(footer);

            id = R.id.navigation_view;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            return new DrawerMainBinding((DrawerLayout) rootView, binding_mainContent, drawerLayout,
                    fragmentContainer, binding_headerLayout, binding_footer, navigationView);
        }
        // id still holds the lookup that failed, for example R.id.footer when the footer child is
        // absent, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
