/*
 * Models one entry in a service inventory: a named, sortable group whose services are listed per
 * vehicle size. Each size pairs a standard offer with an optional oversized one, and each offer
 * carries its pricing, points rules, display texts and benefits.
 */
package com.selnofen.tpscustomer.api.bookingresponses

data class ServiceInventoryResponse (
    val id : Int,
    val name : String,
    val sortOrder : Int,
    val facilityServicesByVehicleSize: List<BookingFacilityServiceByVehicleSize>
) {
    /**
     * standardService cannot be null, but oversizedService may be.
     */
    data class BookingFacilityServiceByVehicleSize(
        val sortOrder: Int,
        val standardService: BookingService,
        val oversizedService: BookingService?
    ) {
        /**
         * subtotal is read in as given, not computed here from grossPrice and discountAmount, so
         * the three values need not agree.
         */
        data class BookingService(
            val id: Int,
            val name: String,
            val description: String,
            val grossPrice: Double,
            val discountAmount: Double,
            val discountDescription: String?,
            val subtotal: Double,
            val pointsRequired: Double,
            val pointsAllowed: Boolean,
            val customerMessage: String?,
            val mobilePhoneRequired: Boolean,
            val carInfoRequired: Boolean,
            val textAboveTitle: String?,
            val textUnderTitle: String?,
            val vehicleTypeName: String?,
            val vehicleTypeText: String?,
            val benefits: List<BookingBenefit>
        ) {
            data class BookingBenefit(
                val name: String,
                val sortOrder: Int
            )
        }
    }
}
