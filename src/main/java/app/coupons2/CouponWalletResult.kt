package app.coupons2

data class CouponWalletResult(
    val result: Int,
    val message: String?
) {
    /** The wallet's answer code: 1 when the coupon was added. */
    val stateCode: Int get() = result

    /**
     * An empty companion lets factory helpers be added as extension functions on
     * CouponWalletResult.
     */
    companion object
}
