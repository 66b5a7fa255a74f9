/*
 * Carries a points count or an error message, either possibly null.
 */
package app.coupons2

data class MissingCredits(
    val points: Int?,
    val errorMessage: String?
)
