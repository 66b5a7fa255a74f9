package app.tipping

/** How a tip's payment ended: paid, or not with the server's [message]. */
data class PaymentResponse(val isSuccess: Boolean, val message: String?)
