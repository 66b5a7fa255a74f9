/*
 * Holds a customer's details for a reservation; every field except id and the three lists may be
 * null.
 */
package app.coupons2

data class CustomerForReservation(
    val id: Long,
    val firstName: String?,
    val lastName: String?,
    val name: String?,
    val aaaMembershipNumber: String?,
    val aaaMembershipZipCode: String?,
    val phone: String?,
    val creditCards: List<Any>,
    val vehicles: List<Any>,
    val emails: List<Any>
)
