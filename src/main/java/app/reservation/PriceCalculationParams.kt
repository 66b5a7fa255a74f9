/*
 * Bundles every input for one price calculation request. PriceCalculationUseCase hands each field
 * to the repository in order, formatting checkIn and checkOut into date-time strings first.
 */
package app.reservation

/**
 * couponIds defaults to an empty list. The AAA, upsell-campaign and fee-waiver fields default to
 * null, so callers can leave them out.
 */
data class PriceCalculationParams(
    val facilityServiceId: Int?,
    val facilityServiceAwarded: Boolean,
    val goingToJoinSpotClub: Boolean,
    val facilityId: Int,
    val facilityParkingId: Int,
    val checkIn: Long,
    val checkOut: Long,
    val couponIds: List<*> = emptyList<Any>(),
    val facilityServicesAwarded: List<*>?,
    val parkingDaysAwarded: String?,
    val customerId: Int,
    val reservationId: Long?,
    val prepaid: Boolean,
    val promoCode: String?,
    val aaaNumber: String? = null,
    val aaaZip: String? = null,
    val upsellCampaignId: Int? = null,
    val waiveReservationFee: Boolean? = null,
)
