/*
 * Holds direct references to a form layout: a barrier, a button, a frame, a nested scroll view, a
 * recycler view, a switch and three included layouts wrapped in their own bindings. inflate builds
 * the tree and passes it to bind. bind finds each required child by id in a fixed order, binds the
 * three included views through their own static bind methods and throws on the first child it
 * cannot find, so a binding it returns has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ScrollableFormBinding {
    // root
    @NonNull
    private final ConstraintLayout rootView;

    // views
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Button button;
    /**
     * headerBinding, contactBinding and bannerBinding are bindings of included layouts rather than
     * views; each wraps the child view found under its include id.
     */
    @NonNull
    public final ContactBinding contactBinding;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final HeaderBinding3 headerBinding;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwitchCompat switchCompat;

    // partial binds
    @NonNull
    public final BannerBinding bannerBinding;

    private ScrollableFormBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier, @NonNull Button button, @NonNull HeaderBinding3 headerBinding, @NonNull ContactBinding contactBinding, @NonNull BannerBinding bannerBinding, @NonNull FrameLayout frameLayout, @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView, @NonNull SwitchCompat switchCompat) {
        // root
        this.rootView = root;
        // views
        this.barrier = barrier;
        this.button = button;
        this.headerBinding = headerBinding;
        this.contactBinding = contactBinding;
        this.bannerBinding = bannerBinding;
        this.frameLayout = frameLayout;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.switchCompat = switchCompat;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // root
        View root = inflater.inflate(2131558812, parent, false);
        // The view is inflated unattached and added afterwards, so parent must be non-null
        // whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableFormBinding bind(@NonNull View root) {
        // views
        int viewId;
        // viewId is set before each lookup, so breaking out of this labelled block leaves it
        // holding the id of the first missing view; the order is barrier, button, the three
        // includes, frame, scroll view, recycler view and switch.
        missingId: {
        viewId = 2131361955;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(root, viewId);
        if (barrier == null) {
            break missingId;
        }

        viewId = 2131361995;
        Button button = (Button) ViewBindings.findChildViewById(root, viewId);
        if (button == null) {
            break missingId;
        }

        // bind
        viewId = 2131362538;
        View hv = ViewBindings.findChildViewById(root, viewId);
        // This null never reaches the constructor, because when the include view is missing the
        // else branch leaves the block.
        HeaderBinding3 headerBinding = null;
        if (hv != null) {
            // Any exception thrown by the nested bind propagates out of this method unchanged.
            headerBinding = HeaderBinding3.bind(hv);
        } else {
            break missingId;
        }

        viewId = 2131362540;
        View cv = ViewBindings.findChildViewById(root, viewId);
        ContactBinding contactBinding = null;
        if (cv != null) {
            contactBinding = ContactBinding.bind(cv);
        } else {
            break missingId;
        }

        viewId = 2131362544;
        View bv = ViewBindings.findChildViewById(root, viewId);
        BannerBinding bannerBinding = null;
        if (bv != null) {
            bannerBinding = BannerBinding.bind(bv);
        } else {
            break missingId;
        }

        viewId = 2131362634;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, viewId);
        if (frameLayout == null) {
            break missingId;
        }

        viewId = 2131362744;
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, viewId);
        if (scrollView == null) {
            break missingId;
        }

        viewId = 2131362958;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
        if (recyclerView == null) {
            break missingId;
        }

        viewId = 2131363072;
        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(root, viewId);
        if (switchCompat == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout, so a root of another type fails with
        // ClassCastException rather than with the missing-view error.
        return new ScrollableFormBinding((ConstraintLayout) root, barrier, button, headerBinding, contactBinding, bannerBinding
                , frameLayout, scrollView, recyclerView, switchCompat);
        }
        // getResourceName turns the recorded id into a readable name for the message; only the
        // first missing view is reported.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
