/*
 * Extends the sign-in screen's host callbacks with the host's own navigation, and gives defaults
 * that route the screen's requests onto it.
 */
package auth

import app.register.SignUpListener

/**
 * The sign-in host: the screens it shows (sign-up, password reset, the policies) and where it goes
 * once the member is signed in. The sign-in screen's requests map onto these.
 */
interface LoginNavigation : ParkingSearchHost, SignUpListener {
    fun onLoginComplete(firstSessionFlag: Boolean)

    fun showRegisterFragment()

    fun isRootFragmentFlagSet(): Boolean

    override fun onLoginMethodSelected(signedIn: Boolean) {
        // A false value leads nowhere here; only a completed sign-in moves on, and it is always
        // reported as not a first session.
        if (signedIn) onLoginComplete(false)
    }

    override fun onLoginNavigation() = showRegisterFragment()

    /** The sign-in screen shows its own progress. */
    override fun showLoading() {}

    override fun hideLoading() {}
}
