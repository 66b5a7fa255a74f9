/*
 * Carries everything ReservationDetailsItemsBuilder needs. A null qrCode, qrBitmap, facility or
 * cards drops the matching section, and a blank certificateHash switches the id row to the
 * reservation number.
 */
package app.reservation

import android.graphics.Bitmap
import app.coupons2.CreditCard
import app.coupons2.Facility
import app.coupons2.ReservationDetails

data class ReservationDetailsUiParams(
    val reservation: ReservationDetails,
    val points: Int,
    val qrCode: String?,
    val qrBitmap: Bitmap?,
    val facility: Facility?,
    val certificateHash: String?,
    val isFromCheckOut: Boolean,
    val isCheckoutDateExtendable: Boolean,
    val cards: List<CreditCard>?,
)
