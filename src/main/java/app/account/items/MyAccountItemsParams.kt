package app.account.items

import android.graphics.Bitmap
import app.coupons2.Member
import app.coupons2.MonthlySubscription
import app.coupons2.ParkingTransaction
import app.coupons2.ReservationItem
import app.coupons2.TierStatusDetails

/**
 * The input parameters for the [MyAccountItemsUseCase].
 */
data class MyAccountItemsParams(
    val member: Member,
    val tierStatus: TierStatusDetails?,
    val reservations: List<ReservationItem>,
    val transactions: List<ParkingTransaction>,
    val qrVisible: Boolean,
    val qrBitmap: Bitmap?,
    val subscriptions: List<MonthlySubscription>?
)
