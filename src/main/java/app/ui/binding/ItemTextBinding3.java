/*
 * View binding for a layout whose root is a single TextView. inflate creates the view without
 * attaching it, optionally adds it to the parent, then bind wraps that same view as both rootView
 * and textView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

public final class ItemTextBinding3 {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private ItemTextBinding3(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public static ItemTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_text2, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextBinding3 bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails here with ClassCastException.
        TextView textView = (TextView) rootView;

        return new ItemTextBinding3((TextView) rootView, textView);
    }
}
