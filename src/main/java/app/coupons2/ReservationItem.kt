/*
 * Turns a Reservation and its Facility into a display row: ids are copied, check-in and check-out
 * are reformatted to short month-day text, and the confirmation and airport labels are built as
 * text.
 */
package app.coupons2

import app.helpers.DateFormatter

data class ReservationItem(
    val reservationId: Long,
    val customerId: Int,
    val facilityId: Int,
    val certificateId: Long?,
    val serviceCertificateId: Long?,
    val confirmation: CharSequence,
    val checkIn: CharSequence,
    val checkOut: CharSequence,
    val facilityName: CharSequence,
    val airport: CharSequence,
    val parkingCertificateHash: String?,
) {

    /**
     * A null id counts as -1, so only a positive parking or service certificate id makes this
     * true.
     */
    val hasCertificate: Boolean
        get() = (certificateId ?: -1L) > 0 || (serviceCertificateId ?: -1L) > 0

    companion object {
        fun from(reservation: Reservation, facility: Facility): ReservationItem {
            fun formatDate(date: String) = DateFormatter.reformat(
                date,
                "yyyy-MM-dd'T'HH:mm:ss",
                "MMM d"
            )

            // The label checks only the parking certificate id, so a null parking id with
            // reservation id 42 gives Confirmation #42.
            return ReservationItem(
                reservation.id,
                reservation.customerID,
                facility.id,
                reservation.parkingCertificateID,
                reservation.serviceCertificateId,
                if ((reservation.parkingCertificateID ?: -1L) > 0) "Award Certificate"
                else "Confirmation #${reservation.id}",
                formatDate(reservation.checkin),
                formatDate(reservation.checkout),
                facility.name,
                "${facility.airportCode} - ${facility.airportName}",
                reservation.parkingCertificateHash,
            )
        }
    }
}
