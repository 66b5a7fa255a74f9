/*
 * Wraps a LinearLayout root and its single RecyclerView child, found by id, in a view-binding
 * object; inflate creates the layout and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class LayoutRecyclerBinding {
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public static LayoutRecyclerBinding bind(@NonNull View rootView) {

        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362957);
        // A missing child fails at once with a NullPointerException that names the view's
        // resource.
        if (recyclerView == null) {
            String missingId =
                    rootView.getResources().getResourceName(2131362957);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws.
        return new LayoutRecyclerBinding((LinearLayout) rootView, recyclerView);
        
    }

    @NonNull
    public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // The view is inflated unattached and added by hand only when asked, so bind always gets
        // the layout root; parent must then be non-null.
        View root = inflater.inflate(2131558717, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
        
    }

    private LayoutRecyclerBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        
        this.rootView = rootView;
        this.recyclerView = recyclerView;

    }

    

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


}
