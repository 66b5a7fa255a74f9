/*
 * A single condition checked before taking a card payment.
 */
package app.fraud

import javax.inject.Inject

/**
 * Card-testing protection applies to a new reservation paid now with a card number typed in at
 * checkout; a saved card, an edited reservation or nothing due is left alone.
 */
class FraudProtectionApplicability @Inject constructor() {
    /**
     * Example: a typed number with reservation 0 and 25.0 due gives true, while reservation 12 or
     * 0.0 due gives false.
     */
    fun isApplicable(cardNumber: String?, reservationId: Long, dueNow: Double): Boolean =
        !cardNumber.isNullOrBlank() && reservationId <= 0L && dueNow > 0.0
}
