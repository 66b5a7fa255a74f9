/*
 * Turns a reservation-details API response into a flat model that screens can read without walking
 * the nested response. The companion's fromResponse is the only builder shown. It copies the car,
 * service list and days-awarded list into small nested records, parses the check-in and check-out
 * strings into milliseconds, and puts defaults in place of many missing values: empty strings, -1,
 * 0, false or empty lists. The derived properties then combine or pick from the stored fields.
 */
package app.coupons2

import app.helpers.DateFormatter
import com.selnofen.tpscustomer.api.responses.CarResponseModel
import com.selnofen.tpscustomer.api.responses.ReservationDetailsResponse

data class ReservationDetails(
    val id: Long,
    val facilityParkingId: Int,
    val checkIn: Long,
    val checkOut: Long,
    val facilityId: Int,
    val facilityName: String?,
    val statusId: Int,
    val statusName: String?,
    val isDeleted: Boolean,
    val car: Car?,
    val totalPrice: Double,
    val confirmationText: String?,
    val emailId: Int?,
    val email: String?,
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val isMember: Boolean,
    val phoneId: Long?,
    val phoneNumber: String,
    val lastUsedCreditCardId: Long?,
    val parkingCertificateId: Long?,
    val carCareItems: List<CarCare>,
    val receiptHtml: String?,
    val warningMessage: String?,
    val isEditable: Boolean,
    val isCancellable: Boolean,
    val isExtendable: Boolean,
    val forbidCancelMessage: String?,
    val forbidEditMessage: String?,
    val qrCode: String?,
    val pointsDetails: List<PointsInfo>,
    val isPrepaid: Boolean,
    val aaaNumber: String?,
    val aaaZip: String?,
    val pointsUsedOnParking: Int,
    val pointsUserOnService: Int,
    val carCareServiceName: String?,
    val parkingTypeName: String?,
) {

    /**
     * Adds the points spent on parking to those spent on services. For example, 300 on parking and
     * 50 on services gives 350.
     */
    val totalPointsUsed: Int
        get() = pointsUsedOnParking + pointsUserOnService

    /**
     * Falls back to -1 when there are no car-care items, so callers can test for "no service"
     * without a null check.
     */
    val firstCarCareServiceId: Int
        get() = carCareItems.firstOrNull()?.facilityServiceId ?: -1

    val reservationId: Long get() = id

    /**
     * When the response has no plate state, plateStateId holds -1 and the name and abbreviation
     * hold empty strings.
     */
    data class Car(
        val id: Int,
        val plateNumber: String,
        val modelYear: Int,
        val makeId: Int,
        val makeName: String,
        val colorId: Int,
        val colorName: String,
        val plateStateId: Int,
        val plateStateName: String,
        val plateStateAbbreviation: String
    )


    /**
     * Holds one entry for each value in the response's daysAwarded list, converted to Int.
     */
    data class PointsInfo(val dayNumber: Int)

    data class CarCare(
        val facilityServiceId: Int,
        val grossPrice: Double,
        val taxAmount: Double
    )

    companion object ReservationDetailsMapper{

        /**
         * Keeps only the confirm texts whose includeInPrint is false and joins their HTML with
         * Kotlin's default ", " separator. It returns null when additionalInformation or
         * confirmTexts is null, and an empty string when every text is filtered out.
         */
        private fun joinConfirmTexts(response: ReservationDetailsResponse) : String?{
            return response.reservationDetailsPrice.additionalInformation?.confirmTexts
                ?.filterNot { it.includeInPrint }
                ?.map { it.confirmTextHtml }
                ?.joinToString()
        }

        fun fromResponse(response: ReservationDetailsResponse): ReservationDetails{
            // A Car is built only when the response has one, and a missing modelYear becomes 0.
            val car = response.car?.let { car: CarResponseModel ->
                val plateState = car.plateState
                Car(
                    car.id.toInt(),
                    car.plateNumber,
                    car.modelYear ?: 0,
                    car.carMake.id.toInt(),
                    car.carMake.name,
                    car.color.id,
                    car.color.name,
                    plateState?.id?.toInt() ?: -1,
                    plateState?.name ?: "",
                    plateState?.abbreviation ?: ""
                )
            }

            // A null service list stays null here and becomes an empty list at the constructor
            // call below.
            val carCareItems = response.reservation.reservationServices
                ?.map { CarCare(it.facilityServiceID.toInt(), it.grossPrice, it.taxAmount) }

            val pointsDetails = response.reservation.daysAwarded
                ?.map { PointsInfo(it.toInt()) }

            // The arguments are positional, so they must follow the constructor's parameter order.
            // Swapping two of the many Int, Long or String arguments would still compile but would
            // store values in the wrong fields. Note that email falls back to an empty string
            // while emailId stays null. isMember is true only when spotClubNumber has non-blank
            // text.
            return ReservationDetails(
                response.reservation.id,
                response.reservation.facilityParkingID,
                DateFormatter.parseMillis(response.reservation.actualCheckinDate ?: response.reservation.checkinDate, "yyyy-MM-dd'T'HH:mm:ss"),
                DateFormatter.parseMillis(response.reservation.checkoutDate, "yyyy-MM-dd'T'HH:mm:ss"),
                response.reservation.facilityID,
                response.facilityName,
                response.reservation.statusID,
                response.reservation.statusName,
                response.reservation.isDeleted,
                car,
                response.reservationDetailsPrice.totalPrice,
                joinConfirmTexts(response),
                response.contactEmail?.id,
                response.contactEmail?.email ?: "",
                response.reservation.customerID,
                response.customerFirstName ?: "",
                response.customerLastName ?: "",
                response.spotClubNumber.isNullOrBlank().not(),
                response.contactPhone?.id?.toLong(),
                response.contactPhone?.phoneNumber ?: "",
                response.lastUsedCreditCardID,
                response.certificate?.id,
                carCareItems ?: emptyList(),
                response.reservationDetailsPrice.receiptText,
                response.reservationDetailsPrice.additionalInformation?.warningMessage,
                response.reservationDetailsPrice.additionalInformation?.isEditable ?: false,
                response.reservationDetailsPrice.additionalInformation?.isCancellable ?: false,
                response.reservationDetailsPrice.additionalInformation?.isExtendable ?: false,
                response.reservationDetailsPrice.additionalInformation?.forbidCancelMessage,
                response.reservationDetailsPrice.additionalInformation?.forbidEditMessage,
                response.reservation.reservationQR,
                pointsDetails ?: emptyList(),
                response.reservation.parkingPrepaid,
                response.reservation.aaaMembershipNumber,
                response.reservation.aaaMemberZipCode,
                response.reservationDetailsPrice.parkingSpentPoints,
                response.reservationDetailsPrice.serviceSpentPoints,
                response.reservationDetailsPrice.servicePrices?.firstOrNull()?.serviceName,
                response.reservationDetailsPrice.parkingPrice.parkingTypeName
            )
        }
    }
}
