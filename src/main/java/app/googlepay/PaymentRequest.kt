/*
 * Holds the total price as a string for the Google Pay request.
 */
package app.googlepay

/**
 * What to ask Google Pay for: the total price, as the text the payment request carries.
 */
class PaymentRequest(private val totalPrice: String) {
    fun totalPrice() = totalPrice
}
