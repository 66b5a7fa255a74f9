/*
 * Wraps a profile layout whose root is a ConstraintLayout, resolving six required child views
 * once: avatar, badge, divider, name, email and separator. inflate builds the view and hands it to
 * bind, which either returns a binding with every child set or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ProfileBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView avatar;

    public final ImageView badge;

    public final View divider;

    public final TextView name;

    public final View separator;

    public final TextView email;

    private ProfileBinding(ConstraintLayout rootLayout, ImageView avatar, ImageView badge, View divider, TextView name, TextView email, View separator) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.badge = badge;
        this.divider = divider;
        this.name = name;
        this.email = email;
        this.separator = separator;
    }

    public static ProfileBinding bind(View view) {
        // missingId is advanced before each lookup, so when one returns null the exception names
        // that view's id and no later view is searched. Example: with avatar and badge present but
        // divider missing, missingId ends at the divider id.
        int missingId = R.id.avatar;
        ImageView avatarView = (ImageView) ViewBindings.findChildViewById(view, R.id.avatar);
        if (avatarView != null) {
            missingId = R.id.badge;
            ImageView badgeView = (ImageView) ViewBindings.findChildViewById(view, R.id.badge);
            if (badgeView != null) {
                missingId = R.id.divider;
                View dividerView = ViewBindings.findChildViewById(view, R.id.divider);
                if (dividerView != null) {
                    missingId = R.id.name;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                    if (nameView != null) {
                        missingId = R.id.email;
                        TextView emailView = (TextView) ViewBindings.findChildViewById(view, R.id.email);
                        if (emailView != null) {
                            missingId = R.id.separator;
                            View separatorView = ViewBindings.findChildViewById(view, R.id.separator);
                            if (separatorView != null) {
                                // The root must be a ConstraintLayout, or the cast throws
                                // ClassCastException.
                                return new ProfileBinding((ConstraintLayout) view, avatarView, badgeView, dividerView, nameView, emailView, separatorView);
                            }
                        }
                    }
                }
            }
        }
        String missingIdName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        // The view is always inflated unattached and added by hand only when z is true, so bind
        // sees the same view either way; when z is true parent must be non-null.
        View view = inflater.inflate(R.layout.profile, parent, false);
        if (z) {
            parent.addView(view);
        }
        return ProfileBinding.bind(view);
    }

    /**
     * Returns the inflated root, the same view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
