/*
 * Turns a ReservationDetailsUiParams into the ordered list of BookingEvent rows for a reservation
 * details screen. fetch is the ExecutorResultSource entry point: it casts the untyped parameters
 * and delegates to buildItems, which appends rows top to bottom, so list order is screen order.
 * Optional sections are added only when their data is present and non-blank, while the id row,
 * dates, details header and total always appear. All labels are resolved through the injected
 * Context.
 */
package app.reservation

import android.content.Context
import app.airport.ui.DateListItem
import app.airport.ui.ListItem.DescriptionModel
import app.airport.ui.ListItem.ExtendedIconItem
import app.airport.ui.ListItem.IconItem
import app.airport.ui.ListItem.TextItem
import app.executors.AppExecutors
import app.helpers.CreditCardValidator
import app.repository.ExecutorResultSource
import app.reservations.BookingEvent
import app.utils.Base64Digest
import app.util.StringUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReservationDetailsItemsBuilder(
    appExecutors: AppExecutors,
    private val context: Context,
) : ExecutorResultSource(appExecutors) {

    /**
     * The unchecked cast throws for null or for any type other than ReservationDetailsUiParams.
     */
    override fun fetch(parameters: Any?): List<BookingEvent> =
        buildItems(parameters as ReservationDetailsUiParams)

    protected fun buildItems(parameters: ReservationDetailsUiParams): List<BookingEvent> {
        val reservation = parameters.reservation
        val points = parameters.points
        val qrCode = parameters.qrCode
        val qrBitmap = parameters.qrBitmap
        val facility = parameters.facility
        val certificateHash = parameters.certificateHash
        val isFromCheckOut = parameters.isFromCheckOut
        val isCheckoutDateExtendable = parameters.isCheckoutDateExtendable
        val cards = parameters.cards
        val items = mutableListOf<BookingEvent>()

        // A non-blank warning is always the first row.
        reservation.warningMessage?.takeIf { it.isNotBlank() }?.let { items += BookingEvent.Warning(it) }

        // A non-blank certificate hash shows the hash under the voucher label. Otherwise the
        // reservation id is shown with a # prefix, so id 42 becomes #42.
        val idModel = if (certificateHash.isNullOrBlank()) {
            BookingEvent.TitledId(context.getString(R.string.res_details_reservation_number), "#${reservation.id}")
        } else {
            BookingEvent.TitledId(context.getString(R.string.res_details_voucher_id), certificateHash)
        }
        items += idModel

        // The QR row needs both the text and the bitmap. daysRedeemed is the size of pointsDetails
        // only when a certificate hash is present, and 0 otherwise; for example, 3 entries with a
        // hash gives 3.
        if (qrCode != null && qrBitmap != null) {
            val daysRedeemed = certificateHash.isNullOrBlank().not().let { redeemed ->
                if (redeemed) reservation.pointsDetails.size else 0
            }
            items += BookingEvent.QrCodeShown(qrCode, qrBitmap, reservation.confirmationText, daysRedeemed)
        }

        facility?.also {
            items += BookingEvent.ListItemSelected(TextItem(context.getString(R.string.res_details_facility)))
            items += BookingEvent.FacilitySelected(it)
        }

        items += BookingEvent.ListItemSelected(TextItem(context.getString(R.string.input_section_dates)))
        // The fourth argument is true only when the checkout date is extendable and the screen was
        // not opened from checkout. The fifth argument carries the extendable flag on its own.
        val dateModel = DateListItem(
            formatDateTime(reservation.checkIn),
            formatDateTime(reservation.checkOut),
            reservation.id,
            isCheckoutDateExtendable && !isFromCheckOut,
            isCheckoutDateExtendable,
        )
        items += BookingEvent.DateSelected(dateModel)

        reservation.parkingTypeName?.takeIf { it.isNotBlank() }?.also {
            items += BookingEvent.ListItemSelected(TextItem(context.getString(R.string.input_section_parking_type)))
            // The same icon is used whatever the parking type name is.
            items += BookingEvent.ListItemSelected(
                IconItem(
                    R.drawable.ic_pt_uncovered,
                    R.string.content_details_reservation_parking_icon,
                    reservation.parkingTypeName
                )
            )
        }

        reservation.carCareServiceName?.takeIf { it.isNotBlank() }?.also {
            items += BookingEvent.ListItemSelected(TextItem(context.getString(R.string.input_section_car_care)))
            items += BookingEvent.ListItemSelected(
                IconItem(
                    R.drawable.ic_add_ons,
                    R.string.content_details_reservation_car_care_icon,
                    reservation.carCareServiceName
                )
            )
        }

        reservation.receiptHtml?.takeIf { it.isNotBlank() }?.also {
            items += BookingEvent.ListItemSelected(TextItem(context.getString(R.string.res_details_receipt)))
            // The receipt section appears only for non-blank receiptHtml, which is passed through
            // Base64Digest.decode before being shown.
            items += BookingEvent.ReceiptShown(Base64Digest.decode(it))
        }

        // The details header is always added, even when email is null and no name row follows it.
        items += BookingEvent.ListItemSelected(TextItem(context.getString(R.string.reservation_details_title)))
        "${reservation.firstName} ${reservation.lastName}".also { name ->
            val email = reservation.email
            if (email != null) {
                items += BookingEvent.ListItemSelected(
                    DescriptionModel(
                        R.drawable.ic_user_profile,
                        R.string.content_details_reservation_user_icon,
                        name,
                        email,
                    )
                )
            }
        }

        reservation.car?.also {
            items += BookingEvent.ListItemSelected(TextItem(context.getString(R.string.res_details_car)))
            items += BookingEvent.ListItemSelected(
                ExtendedIconItem(
                    R.drawable.ic_car_selected,
                    R.string.content_details_reservation_car_icon,
                    it.makeName,
                    it.plateNumber,
                    it.colorName
                )
            )
        }

        // The payment section appears only when cards holds a card whose id equals
        // lastUsedCreditCardId, and the first match wins. A null list or no match omits the
        // section.
        cards?.firstOrNull { it.id == reservation.lastUsedCreditCardId }?.also {
            items += BookingEvent.ListItemSelected(TextItem(context.getString(R.string.res_details_payment)))
            items += BookingEvent.ListItemSelected(
                DescriptionModel(
                    CreditCardValidator.getIconForNetworkId(it.typeId),
                    R.string.content_details_card_icon,
                    Base64Digest.capitalize(it.typeName),
                    "${Base64Digest.capitalize(it.typeName)} *${it.lastFour}",
                )
            )
        }

        // The total row's title comes from getEmptyText, which returns the receipt label. Its
        // value is the formatted price, with points included when they are positive.
        items += BookingEvent.TotalShown(getEmptyText(), formatPoints(points, reservation.totalPrice2))

        // Cancel rows are never added when the screen was opened from checkout. Otherwise, a
        // cancellable reservation gets a Cancel row. A non-cancellable one gets CancelDisabled
        // only when forbidCancelMessage is non-blank, and nothing otherwise.
        if (!isFromCheckOut) {
            if (reservation.isCancellable) {
                items += BookingEvent.Cancel(reservation.id)
            } else {
                reservation.forbidCancelMessage?.takeIf { it.isNotBlank() }?.also {
                    items += BookingEvent.CancelDisabled(reservation.id, reservation.forbidCancelMessage)
                }
            }
        }

        return items
    }

    private fun getEmptyText(): String = context.getString(R.string.res_details_receipt)

    /**
     * With 0 or fewer points, the result is just the formatted price. With 500 points, both values
     * are substituted into label_value_points, points first.
     */
    private fun formatPoints(points: Int, price: Double): String =
        StringUtils.formatPrice(price).toString().let { 
            if (points > 0) context.getString(R.string.label_value_points, points, it)
            else it
        }

    /**
     * Produces month/day/year followed by 12-hour time with an AM/PM marker, with no leading zeros
     * on month, day or hour, using the device locale and default time zone. A new formatter is
     * built per call, so no SimpleDateFormat instance, which is not thread-safe, is shared.
     */
    private fun formatDateTime(timestamp: Long): String =
        SimpleDateFormat("M/d/yyyy h:mm a", Locale.getDefault()).format(Date(timestamp))

}
