/*
 * Models a customer's coupon entry: the coupon, a visibility flag, a status id and an optional
 * used date. Nested types describe the coupon's codes and facilities, and either list may be null
 * rather than empty.
 */
package com.selnofen.tpscustomer.api.responses

data class CouponResponse(
    val id: Int,
    val customerId: Int,
    val coupon: Coupon,
    val isVisible: Boolean,
    val statusID: Int,
    val usedDate: String?
) {
    data class Coupon(
        val id: Int,
        val couponName: String,
        val offer: String?,
        val finePrint: String?,
        val endDate: String?,
        val source: String?,
        val location: String?,
        val couponDisplayTypeID: Int = 1,
        val isSkiData: Boolean = true,
        val couponCodes: List<CouponCode>?,
        val facilities: List<FacilitySummary>?
    ) {
        data class CouponCode(
            val code: String?,
            val validationNumber: String?,
            val barCodeTitle: String?
        )

        data class FacilitySummary(
            val id: Int = -1,
            val airportCode: String?,
            val airportName: String?,
            val address1: String?,
            val visible: Boolean = false
        )
    }
}
