/*
 * Declares the callbacks the sign-in screen calls on its host for sign-in outcomes, navigation and
 * progress.
 */
package auth

/** The host of the sign-in screen (LoginFragment), told what the member did there. */
interface ParkingSearchHost {
    /** [signedIn]: the member is signed in; false: the member chose to type the email and password. */
    fun onLoginMethodSelected(signedIn: Boolean)

    /** The member left the sign-in ("Not now"). */
    fun navigateBack()

    /** A sign-in has started, or ended. */
    fun showLoading()

    fun hideLoading()

    /** The member chose to create an account. */
    fun onLoginNavigation()

    /**
     * These three open the screens that the sign-in links lead to.
     */
    fun showForgotPassword()

    fun showPrivacyPolicy()

    fun showTermsAndConditions()
}
