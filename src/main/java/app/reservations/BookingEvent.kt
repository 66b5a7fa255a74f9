/*
 * Defines a sealed set of immutable value types, each holding the data for one kind of booking
 * entry, so code that switches over them with when can be checked for exhaustiveness.
 */
package app.reservations

import android.graphics.Bitmap
import androidx.annotation.ColorRes
import app.R
import app.airport.ui.DateListItem

sealed class BookingEvent {

    data class Id(val title: String, val id: String) : BookingEvent()

    data class Cancel(val reservationId: Long) : BookingEvent()

    data class CancelDisabled(
        val reservationId: Long,
        val message: String
    ) : BookingEvent()

    data class Date(val dateListItem: DateListItem) : BookingEvent()

    data class Warning(
        val message: String
    ) : BookingEvent()

    /**
     * Colour fields hold resource ids, not colour values; the defaults apply unless a caller
     * overrides them.
     */
    data class Total(
        val title: String,
        val price: String,
        @ColorRes val backgroundColor: Int  = R.color.background_color,
        @ColorRes val labelColor: Int = R.color.green_light_color,
        @ColorRes val priceColor: Int = R.color.grey_dark2
    ) : BookingEvent()

    data class Facility(val facility: app.coupons2.Facility) : BookingEvent()

    data class Receipt(val html: String) : BookingEvent()

    data class QrCode(
        val code: String,
        val bitmap: Bitmap,
        val text: String?,
        val daysRedeemed: Int
    ) : BookingEvent()

    data class ListItem(val listItem: app.airport.ui.ListItem) : BookingEvent()

    /**
     * The protected constructor lets only subclasses create instances.
     */
    abstract class NoOp protected constructor() : BookingEvent()
}
