package model

/**
 * What the upcoming-stay reminder shows: the reservation it opens, its facility and the QR code
 * scanned at the entrance; [checkIn] is the stay's start in epoch milliseconds.
 */
data class ReservationNotification(
    val reservationId: Long,
    val facilityId: Int,
    val facilityName: String?,
    val qrCode: String?,
    val checkIn: Long,
)
