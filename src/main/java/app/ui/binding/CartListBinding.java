/*
 * Wraps the cart screen's root ConstraintLayout together with a RecyclerView and two included
 * layouts, each turned into its own binding. inflate creates the layout and hands it to bind,
 * which looks up the three children and fails at once if one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class CartListBinding {
    @NonNull
    public final ActionButtonBinding2 contentBinding;
    @NonNull
    public final ProgressLayoutBinding2 headerBinding;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final ConstraintLayout rootView;

    private CartListBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressLayoutBinding2 snack, @NonNull ActionButtonBinding2 snack3, @NonNull RecyclerView progressBar) {
        this.rootView = rootView;
        this.headerBinding = snack;
        this.contentBinding = snack3;
        this.recyclerView = progressBar;
    }

    @NonNull
    public static CartListBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the id that
        // was not found; for example, if the first child is found but the second is not, the
        // exception names the second.
        int id;
        View viewById = ViewBindings.findChildViewById(rootView, id = 2131362613);
        if (viewById != null) {
            ProgressLayoutBinding2 snackBinding = ProgressLayoutBinding2.bind(viewById);
            View viewById2 = ViewBindings.findChildViewById(rootView, id = 2131362761);
            if (viewById2 != null) {
                ActionButtonBinding2 snackbarBinding3 = ActionButtonBinding2.bind(viewById2);

                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.recycler_view);
                if (recyclerView != null) {
                    // Reached only when all three children exist; the root must itself be a
                    // ConstraintLayout or the cast throws ClassCastException.
                    return new CartListBinding((ConstraintLayout) rootView, snackBinding, snackbarBinding3, recyclerView);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static CartListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated detached so the parent can supply layout parameters while attaching
        // stays optional; attachToRoot true needs a non-null root because addView is called on it.
        View inflate = inflater.inflate(R.layout.fragment_cart, root, false);
        if (attachToRoot)
            root.addView(inflate);
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
