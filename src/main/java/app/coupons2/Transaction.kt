package app.coupons2

/**
 * A parking transaction of the customer at a facility, optionally tied to a reservation or a
 * monthly subscription; a valet transaction may carry the card it was paid with.
 */
data class Transaction(
    val id: String,
    val statusId: Int,
    val customerID: Int,
    val facilityID: Int,
    val reservationId: Long?,
    val monthlySubscriptionID: Long?,
    val isValetTransaction: Boolean,
    val valetCreditCard: PaymentState?,
    val entryDateTime: Long?
) {
    data class PaymentState(
        val ccType: String?,
        val lastFour: String?
    )
}
