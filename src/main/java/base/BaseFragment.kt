/*
 * Base for fragments that talk to their host through a typed listener, resolved each time the
 * fragment attaches.
 */
package base

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A screen that reports to its host through [listener]: the parent fragment when it sits inside
 * one, else its activity. The host must implement [T]; the cast is unchecked, so a host that does
 * not fails at the first call on the listener.
 */
abstract class BaseFragment<T> : Fragment() {

    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    var listener: T? = null
        /**
         * Only this class sets it, so subclasses can read the host but not swap it.
         */
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a nested fragment reports to its container
        // rather than to the activity.
        @Suppress("UNCHECKED_CAST")
        listener = (parentFragment ?: context) as T
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared once detached, so the fragment no longer holds a reference to its old host.
        listener = null
    }
}
