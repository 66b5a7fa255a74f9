/*
 * Sets the activity's title from a string or a string resource.
 */
package app.extensions

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Shows [title] as the title of the screen's activity. */
fun setToolbarTitle(fragment: Fragment, title: String?) {
    // requireActivity throws if the fragment is detached, unlike the helpers in FragmentToolbar.
    fragment.requireActivity().title = title
}

fun setTitle(fragment: Fragment, @StringRes titleRes: Int) = setToolbarTitle(fragment, fragment.getString(titleRes))
