/*
 * Wraps the text_line layout, whose root is itself a TextView, so the root and the textView field
 * are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

public final class TextItemBinding2 {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private TextItemBinding2(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. With attachToParent true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.text_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextItemBinding2 bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming rootView. A root that is not a
        // TextView fails the cast below with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;
        return new TextItemBinding2((TextView) rootView, textView);
    }
}
