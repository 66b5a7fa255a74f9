package androidx.databinding.adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

// Replaces the data-binding runtime's adapters (databinding-adapters, which no registry serves):
// the checked state of a CompoundButton.
public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /** A checked-change listener, and the two-way binding's change callback when there is one. */
    public static void setListeners(CompoundButton view, CompoundButton.OnCheckedChangeListener listener,
            InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            view.setOnCheckedChangeListener((button, checked) -> {
                if (listener != null) {
                    listener.onCheckedChanged(button, checked);
                }
                attrChange.onChange();
            });
        }
    }
}
