package app.checkout

/**
 * The quote as the checkout shows it: the total, its split into points and money, what is due now
 * and the receipt's text.
 */
data class PriceSummary(
    val isPaidInFull: Boolean = false,
    val totalText: String = "",
    val breakdownText: String = "",
    val dueNowText: String = "",
    val receiptText: String = "",
)
