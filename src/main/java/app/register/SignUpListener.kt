/*
 * The sign-up screen calls its host through these to continue a booking or to open the legal
 * texts.
 */
package app.register

import app.booking.SelectProductParams

/** The host of the sign-up screen. */
interface SignUpListener {
    /** Signed up while booking [params]: the booking goes on. */
    fun onPredictionPicked(params: SelectProductParams?)

    /**
     * Only forwards to onPredictionPicked with non-null params.
     */
    fun continueWithProduct(params: SelectProductParams) = onPredictionPicked(params)

    fun showTermsAndConditions()

    fun showPrivacyPolicy()
}
