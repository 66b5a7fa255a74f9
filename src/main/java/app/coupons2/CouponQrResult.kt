package app.coupons2

/** A coupon found by its QR code: the coupon's id and, when the member holds it, the wallet entry's id (else 0). */
data class CouponQrResult(
    val id: Long,
    val customerCouponId: Long,
)
