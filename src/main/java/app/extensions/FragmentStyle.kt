package app.extensions

import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Gives a dialog fragment [styleRes] as its style; a fragment shown in its host's layout keeps the host's. */
fun applyStyle(fragment: Fragment, @StyleRes styleRes: Int) {
    (fragment as? DialogFragment)?.setStyle(DialogFragment.STYLE_NORMAL, styleRes)
}
