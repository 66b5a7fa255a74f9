/*
 * Gives fragment-based activities one helper for swapping screens in the content view.
 */
package base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity whose screens are fragments in its content area.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The container the screens are placed in: the activity's content view.
     */
    fun fragmentContainerId(): Int = android.R.id.content

    /**
     * Replaces the current screen with [fragment] under [tag] and records the change on the back
     * stack, so Back returns to the screen below.
     */
    fun showFragment(fragment: Fragment, tag: String) {
        // replace removes every fragment already in the container; commit runs later and throws if
        // called after the activity has saved its state, so call this only while the activity is
        // active.
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId(), fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
