/*
 * Wraps a layout whose root view is itself the text view, so root and textView refer to the same
 * object; inflate builds it unattached, adds it to parent when z is true, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextItemBinding3 {
    private final TextView rootView;

    public final TextView textView;

    private TextItemBinding3(TextView rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public static TextItemBinding3 bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a TextView makes this cast throw ClassCastException.
        TextView view1 = (TextView) view;
        return new TextItemBinding3(view1, view1);
    }

    public static TextItemBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View view = inflater.inflate(R.layout.text_item3, parent, false);
        if (z) {
            parent.addView(view);
        }
        return TextItemBinding3.bind(view);
    }

    public TextView getRoot() {
        return rootView;
    }
}
