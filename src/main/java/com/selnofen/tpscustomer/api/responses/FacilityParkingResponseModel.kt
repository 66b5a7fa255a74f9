/*
 * Holds one facility parking record as an immutable value, along with its nested parking type, an
 * optional list of services and an optional address; as a data class, its equality, hashing and
 * copy() compare or carry all forty properties.
 */
package com.selnofen.tpscustomer.api.responses

/**
 * The class does no validation, so any required field left out cannot be built. Messages, linked
 * parking or service IDs, the services list, monthly values and the address are nullable, so
 * callers must handle null for each of them.
 */
data class FacilityParkingResponseModel(
    val id: Long,
    val sortOrder: Int,
    val customerMessage: String?,
    val nonTpsCustomerMessage: String?,
    val facilityID: Long,
    val carLocationRequirement: Boolean,
    val fixedPointsRedemptionPerDay: Int,
    val reservationCeiling: Int,
    val entranceMessage: String?,
    val exitMessage: String?,
    val minimalHoursDifference: Int,
    val midnightReservationLimit: Boolean,
    val reservationFeeNotRefundable: Boolean,
    val usePopupForUpsell: Boolean,
    val minReservationPeriod: Int,
    val usePointsInPerson: Boolean,
    val isDeleted: Boolean,
    val parkingUnavailableMessage: String?,
    val takePricingFromFacilityParkingID: Long?,
    val facilityParkingIdToUpsellTo: Long?,
    val displayParkingTypeOnReceipt: Boolean,
    val facilityServiceIdToUpsellTo: Long?,
    val upsellToCarCare: Boolean,
    val complimentaryFacilityParkingID: Long?,
    val allowToEnterOnlyReservations: Boolean,
    val monthlySubscriptionLimit: Int?,
    val threshold: Double,
    val isDefault: Boolean,
    val paymentGracePeriod: Int,
    val zoneGracePeriod: Int,
    val preventReservationsFromEnteringFullZone: Boolean,
    val transientGracePeriod: Int,
    val parkingTypeID: Long,
    val parkingType: ParkingTypeModel,
    val services: List<FacilityServiceResponseModel>?,
    val reservationOnlyMessage: String?,
    val stripedCapacity: Int,
    val monthlyPrice: Double?,
    val address: ParkingAddressResponseModel?
)
