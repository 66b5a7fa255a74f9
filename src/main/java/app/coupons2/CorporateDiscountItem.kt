package app.coupons2

/** The server's answer to a company code it accepted: the title and message shown to the member. */
data class CorporateDiscountItem(
    val title: String,
    val message: String,
)
