/*
 * Holds typed references to an app bar layout and its five required child views, all resolved once
 * by the static bind method. bind treats the given view as the AppBarLayout root and looks up each
 * child by resource id in a fixed order. It either returns a binding with every reference set or
 * throws, naming the first id it could not find. Instances never change after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class AppBarLayoutBinding {

    /**
     * Always the same object as appBarLayout, since bind passes the root view for both parameters.
     */
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView logoTitleView;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView navIcon;

    private AppBarLayoutBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull FrameLayout contentFrame, @NonNull TextView logoTitleView,
            @NonNull ImageView logoView, @NonNull Toolbar toolbar, @NonNull ImageView navIcon) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.contentFrame = contentFrame;
        this.logoTitleView = logoTitleView;
        this.logoView = logoView;
        this.toolbar = toolbar;
        this.navIcon = navIcon;
    }

    /**
     * The view must itself be the AppBarLayout, or the cast throws ClassCastException. id is
     * updated before each lookup, so when a lookup returns null and the block is left early, id
     * still names the view that was not found.
     */
    public static AppBarLayoutBinding bind(View view) {
        int id;
        missingId: {
            AppBarLayout appBarLayout = (AppBarLayout) view;

            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(view, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.logo_title_view;
            TextView logoTitleView = ViewBindings.findChildViewById(view, id);
            if (logoTitleView == null) {
                break missingId;
            }

            id = R.id.logo_view;
            ImageView logoView = ViewBindings.findChildViewById(view, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.nav_icon;
            ImageView navIcon = ViewBindings.findChildViewById(view, id);
            if (navIcon == null) {
                break missingId;
            }

            return new AppBarLayoutBinding(appBarLayout, appBarLayout, contentFrame,
                    logoTitleView, logoView, toolbar, navIcon);
        }
        // Reached only by a break from the labelled block; the message carries the full resource
        // name for id rather than the bare integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
