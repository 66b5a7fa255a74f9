/*
 * Checks the closest parent fragment first, then each one further out, and falls back to the
 * activity, which is null when the fragment is detached.
 */
package utils

import androidx.fragment.app.Fragment

/** The nearest parent fragment, else the activity, that is a [T]; null if none is. */
inline fun <reified T> Fragment.findListener(): T? {
    var parent = parentFragment
    while (parent != null) {
        if (parent is T) return parent
        parent = parent.parentFragment
    }
    return activity as? T
}
