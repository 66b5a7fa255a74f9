package app.reservation

import androidx.lifecycle.LiveData as E_2
import app.booking.remote.ReservationRepository
import app.helpers.DateFormatter

class PriceCalculationUseCase(private val reservationRepository: ReservationRepository) {

    /**
     * Forwards every field positionally, so argument order must match fetchPriceCalculation
     * exactly. Timestamps become local date-time strings with milliseconds, such as
     * "2024-03-01T08:30:00.000", without a zone offset.
     */
    fun calculatePrice(parameters: PriceCalculationParams): E_2<*> = reservationRepository.fetchPriceCalculation(
        parameters.facilityServiceId,
        parameters.facilityServiceAwarded,
        parameters.goingToJoinSpotClub,
        parameters.facilityId,
        parameters.facilityParkingId,
        DateFormatter.format(parameters.checkIn, "yyyy-MM-dd'T'HH:mm:ss.SSS"),
        DateFormatter.format(parameters.checkOut, "yyyy-MM-dd'T'HH:mm:ss.SSS"),
        parameters.couponIds,
        parameters.facilityServicesAwarded,
        parameters.parkingDaysAwarded,
        parameters.customerId,
        parameters.reservationId,
        parameters.prepaid,
        parameters.promoCode,
        parameters.aaaNumber,
        parameters.aaaZip,
        parameters.upsellCampaignId,
        parameters.waiveReservationFee,
    )

}
