package app.coupons2

/**
 * One row of the LookupApiModel table: a lookup value (a car make, a colour ...) told apart from
 * the other kinds by its type.
 */
data class CarMake(
    val id: Int,
    val name: String,
    val type: String
)
