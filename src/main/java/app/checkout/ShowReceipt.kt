/*
 * Receipt text, facility details and check-in and check-out times, shown as a confirmation dialog.
 */
package app.checkout

data class ShowReceipt(
    val receiptBody: String?,
    val facilityId: Int,
    val facilityName: String?,
    val facilityPinUrl: String?,
    val checkIn: Long,
    val checkOut: Long,
) : ConfirmationDialog
