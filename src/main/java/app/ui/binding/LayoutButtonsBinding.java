/*
 * Finds a button and two labels under a LinearLayout root and holds them in a view-binding object;
 * inflate creates the layout and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class LayoutButtonsBinding {
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final Button button;
    
    @NonNull
    public final TextView labelOne;
    
    @NonNull
    public final TextView labelTwo;

    @NonNull
    public static LayoutButtonsBinding bind(@NonNull View rootView) {

        // id of the view that is looked up; reported when it is missing
        int id = 2131362399;
        Button button = (Button) ViewBindings.findChildViewById(rootView, 2131362399);
        // The lookups are nested so each one runs only after the previous one succeeded, and id is
        // advanced just before each lookup, so on failure it names the first missing view.
        if (button != null) {
            id = 2131362400;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, 2131362400);
            if (labelOne != null) {
                id = 2131363326;
                TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131363326);
                if (labelTwo != null) {
                    // The cast requires the root to be a LinearLayout; any other root type fails
                    // here with a ClassCastException.
                    return new LayoutButtonsBinding((LinearLayout) rootView, button,  labelOne, labelTwo);
                }
            }
        }

        String missingId =
                rootView.getResources().getResourceName(id);
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        
    }

    @NonNull
    public static LayoutButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // The view is inflated unattached and added afterwards, so bind always receives the
        // layout's own root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(2131558571, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
        
    }

    private LayoutButtonsBinding(@NonNull LinearLayout rootView,
            @NonNull Button button,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo) {
        
        this.rootView = rootView;
        this.button = button;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;

    }

    

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


}
