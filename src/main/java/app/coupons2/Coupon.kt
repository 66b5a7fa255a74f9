/*
 * Flattens a CouponResponse and its nested coupon into one Coupon value, turning each code record
 * into a Code. statusId is the only mutable field.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.CouponResponse

data class Coupon(
    val customerCouponId: Int,
    val customerId: Int,
    val couponId: Int,
    val couponName: String,
    val offer: String?,
    val finePrint: String?,
    val endDate: String?,
    val couponDisplayTypeID: Int,
    val couponCodes: List<Code>,
    var statusId: Int,
    val isVisible: Boolean,
    val usedDate: String?
) {

    constructor(response: CouponResponse) : this(
        response.id,
        response.customerId,
        response.coupon.id,
        response.coupon.couponName,
        response.coupon.offer,
        response.coupon.finePrint,
        response.coupon.endDate,
        response.coupon.couponDisplayTypeID,
        response.coupon.couponCodes?.map { couponCodeDTO ->
            Code(
                couponCodeDTO.code,
                couponCodeDTO.validationNumber,
                couponCodeDTO.barCodeTitle
            )
        } ?: listOf(),
        response.statusID,
        response.isVisible,
        response.usedDate
    )

    fun isUsed(): Boolean {
        // Only status 1 counts as used, and any other id, including an unknown one, reads as
        // unused.
        return statusId == 1
    }

    data class Code(
        val code: String?,
        val validationNumber: String?,
        val barCodeTitle: String?
    )
}
