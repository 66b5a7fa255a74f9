/*
 * Groups one coupon's descriptive fields with a read-only list of its codes; only the fine print
 * may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class CouponViewResponseModel(
    val id: Long,
    val couponName: String,
    val offer: String,
    val finePrint: String?,
    val endDate: String,
    val source: String,
    val isSkiData: Boolean,
    val location: String,
    val customerCouponID: Long,
    val couponCodes: List<CouponCode>
) {
    /**
     * Each code holds code, validation and barcode strings; only its barcode title may be null.
     */
    data class CouponCode(
        val couponCode: String,
        val validationCode: String,
        val couponBarCode: String,
        val barCodeTitle: String?
    )
}
