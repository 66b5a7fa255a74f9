/*
 * Checks that BaseActivity.showFragment puts a BaseFragment in the activity's container and on its
 * back stack. The shown screen gets its host as listener while attached. Back pops it to the
 * screen added below, and its listener is cleared once it is gone.
 */
package base

import androidx.fragment.app.Fragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    class HostActivity : BaseActivity()

    class ScreenFragment : BaseFragment<HostActivity>()

    @Test
    fun shownScreenReachesItsHostAndBackReturnsToTheScreenBelow() {
        /**
         * setup() takes the activity through create, start and resume, so its fragment container
         * is in place before any fragment is added to it.
         */
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val below = ScreenFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(activity.fragmentContainerId(), below, "below").commitNow()

        val shown = ScreenFragment()
        activity.showFragment(shown, "shown")
        /**
         * Runs whatever showFragment left on the main looper, so its transaction has taken effect
         * before the asserts read the container.
         */
        ShadowLooper.idleMainLooper()
        assertSame(activity, shown.listener)
        assertSame(shown, activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId()))

        activity.onBackPressedDispatcher.onBackPressed()
        /**
         * The pop is only settled after the looper runs, so the container and the listener are
         * checked after this idle.
         */
        ShadowLooper.idleMainLooper()
        assertSame(below, activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId()))
        assertNull(shown.listener)
    }
}
