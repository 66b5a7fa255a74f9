package androidx.databinding.adapters;

import android.widget.CompoundButton;

// Replaces the data-binding runtime's adapters (databinding-adapters, which no registry serves):
// the checked state of a CompoundButton.
public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
