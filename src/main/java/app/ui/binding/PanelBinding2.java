/*
 * View binding for a panel with a divider, an icon and a title inside a ConstraintLayout root.
 * bind looks up each child by id and fails with the missing child's resource name if any one is
 * absent. inflate inflates the layout, optionally adds it to the parent, and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class PanelBinding2 {

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final View divider;
    @NonNull

    public final ImageView icon;
    @NonNull
    public final TextView title;

    private PanelBinding2(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull ImageView icon, @NonNull TextView title) {
        this.root = rootView;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static PanelBinding2 bind(@NonNull View var0) {
        // var1 always holds the id being looked up, so when a lookup fails the exception names
        // that child. The lookups run divider, then icon, then title.
        int var1 = 2131362145;

        View var2 = ViewBindings.findChildViewById(var0,
            2131362145);
        if (var2 != null) {
            var1 = 2131362506;
            ImageView var3 = (ImageView) ViewBindings.findChildViewById(var0, 2131362506);
            if (var3 != null) {
                var1 = 2131363099;
                TextView var4 = (TextView) ViewBindings.findChildViewById(var0, 2131363099);
                if (var4 != null) {
                    // The root view is cast to ConstraintLayout, so var0 must be the layout's
                    // root.
                    return new PanelBinding2((ConstraintLayout) var0, var2, var3, var4);
                }
            }
        }

        String var5 = var0.getResources().getResourceName(var1);
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + var5);
    }

    @NonNull
    public static PanelBinding2 inflate(@NonNull LayoutInflater var0, @NonNull ViewGroup var1, boolean var2) {
        // The view is always inflated without attaching and is added by hand only when var2 is
        // true, so var1 must be non-null even when var2 is false.
        View var3 = var0.inflate(2131558856,
            var1, false);
        if (var2) {
            var1.addView(var3);
        }

        return bind(var3);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
