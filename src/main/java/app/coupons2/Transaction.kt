/*
 * Holds one parking transaction as the server describes it. It adds alias properties over its
 * fields and status checks on statusId.
 */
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
    /**
     * These aliases read the same fields under other names and hold no state of their own.
     */
    val transactionId: String get() = id
    val facilityId: Int get() = facilityID
    val isValet: Boolean get() = isValetTransaction
    val checkInTime: Long? get() = entryDateTime
    val subscriptionId: Long? get() = monthlySubscriptionID

    /** Still parked: the stay is open at the facility (status 1); a closed stay is 2. */
    val isActive: Boolean get() = statusId == 1
    /**
     * Any status other than 1 or 2 makes both isActive and isCheckedOut false.
     */
    val isCheckedOut: Boolean get() = statusId == 2

    /**
     * Holds the card type and last four digits, and either may be null.
     */
    data class PaymentState(
        val ccType: String?,
        val lastFour: String?
    )
}
