package app.coupons2

data class CouponWalletResult(
    val result: Int,
    val message: String?
) {
    /**
     * An empty companion lets factory helpers be added as extension functions on
     * CouponWalletResult.
     */
    companion object
}
