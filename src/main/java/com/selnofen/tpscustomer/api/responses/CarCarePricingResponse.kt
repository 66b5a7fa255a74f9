/*
 * Holds car care prices for one facilityParkingID, with one Model per service keyed by
 * facilityServiceID.
 */
package com.selnofen.tpscustomer.api.responses

data class CarCarePricingResponse(
    val facilityParkingID: Int,
    val services: List<Model>
) {
    /**
     * Prices are Doubles but tierDiscountPercent and pointsRequired are Ints; the two String
     * fields may be null.
     */
    data class Model(
        val facilityServiceID: Int,
        val subtotal: Double,
        val grossPrice: Double,
        val membershipLevelName: String?,
        val usePointsAllowed: Boolean,
        val tierDiscountPercent: Int,
        val tierDiscountAmount: Double,
        val pointsRequired: Int,
        val discountTypeDisplayLabel: String?,
        val showStrikethroughPrice: Boolean
    )
}
