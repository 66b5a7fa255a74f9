/*
 * Three fragment helpers for the activity's action bar and title.
 */
package app.extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** Shows the activity's action bar with an up arrow for the screen. */
fun Fragment.setupToolbar() {
    (activity as? AppCompatActivity)?.supportActionBar?.apply {
        // The safe casts make this do nothing when the fragment is detached or its activity has no
        // support action bar.
        show()
        setDisplayHomeAsUpEnabled(true)
    }
}

/** Shows the text [titleRes] as the title of the screen's activity. */
fun Fragment.setToolbarTitle(@StringRes titleRes: Int) {
    // activity is null once the fragment is detached, and then no title is set.
    activity?.setTitle(titleRes)
}

/** The same as [setToolbarTitle], under the name the screens call. */
fun Fragment.setFragmentTitle(@StringRes titleRes: Int) = setToolbarTitle(titleRes)
