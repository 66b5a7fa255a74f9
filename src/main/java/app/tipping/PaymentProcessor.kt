/*
 * Sends a tip payment for an employee through the injected tipping repository, packing the payer's
 * choices into a Params value passed on unchanged.
 */
package app.tipping

import app.booking.remote.TippingRepository
import javax.inject.Inject

class PaymentProcessor @Inject constructor(
    private val tippingRepo: TippingRepository
) {
    /**
     * Only employeeId and amount are required; card, email and Google Pay fields default to null
     * or false.
     */
    data class Params(
        val employeeId: Int,
        val amount: Double,
        val creditCardId: Int? = null,
        val email: String? = null,
        val creditCard: CreditCardInfo? = null,
        val isGooglePay: Boolean = false,
        val googlePayToken: String? = null
    )
    
    data class CreditCardInfo(
        val useFiserv: Boolean,
        val cardHolderName: String,
        val cardNumber: String,
        val expirationDate: String,
        val cvv: String,
        val zip: String,
        val ccType: Int,
        val ccToken: String
    )

    /**
     * Suspends until the repository answers; exceptions from it reach the caller uncaught.
     */
    suspend fun processPayment(params: Params): PaymentResponse {
        return tippingRepo.processPayment(params)
    }
}
