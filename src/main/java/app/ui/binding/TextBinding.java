/*
 * Wraps a layout whose root view is itself the TextView, so no child lookup is needed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextBinding {

    private final TextView rootView;
    public final TextView textView;

    private TextBinding(TextView rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558608, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextBinding bind(View rootView) {
        // A null root fails at once with the message rootView, before it reaches the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields refer to the same view. A root that is not a TextView throws
        // ClassCastException here.
        TextView _ret = (TextView) rootView;
        return new TextBinding((TextView) rootView, _ret);
    }
}
