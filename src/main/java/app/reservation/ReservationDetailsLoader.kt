/*
 * Turns a reservation's loaded pieces into the ordered list of trip items that a screen displays,
 * doing the work on the injected dispatcher. LoadParams bundles the inputs. loadDetails picks a QR
 * string, renders it through QrBitmapUseCase, then appends items whose presence depends on the
 * trip status. Only facility and trip state are required. A null reservation, transaction, member
 * or facility content just leaves its parts null or out.
 */
package app.reservation

import app.coupons2.AirportContent
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.ReservationDetails
import app.coupons2.Transaction
import app.reservations.TripListAdapter.TripItem
import com.selnofen.tpscustomer.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import android.graphics.Bitmap
import app.qrcode.QrBitmapParams
import app.qrcode.QrBitmapUseCase
import app.trip.TripState
import app.trip.TripState.TripStatus
import javax.inject.Inject

class ReservationDetailsLoader @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val qrBitmapUseCase: QrBitmapUseCase
) {

    data class LoadParams(
        val reservation: ReservationDetails?,
        val transaction: Transaction?,
        val facility: Facility?,
        val facilityContent: AirportContent.CallbackHandler?,
        val tripState: TripState?,
        val member: Member?
    )

    /**
     * Item order is fixed: ShuttleTracker, OptionalActions, Header, Trip. ToReturn gives all four
     * (header menu_to_return). CheckedIn gives three, with no ShuttleTracker and header
     * menu_active. Any other status gives only the Trip item.
     */
    suspend fun loadDetails(params: LoadParams): List<TripItem> {
        return withContext(dispatcher) {

            val facilityNote = mutableListOf<TripItem>()

            val reservation: ReservationDetails? = params.reservation
            val transaction: Transaction? = params.transaction
            val facility: Facility? = params.facility
            val facilityContent: AirportContent.CallbackHandler? = params.facilityContent
            val tripState: TripState? = params.tripState
            val customer: Member? = params.member

            // Without a facility or a trip state there is nothing to show
            if (facility == null || tripState == null) {

                // Return the empty list
                return@withContext facilityNote
            }

            // Decide on QR code string:
            val qrCodeString = reservation?.qrCode ?: if (customer?.memberQr != null) {
                // The reservation's own QR code wins. The member QR is used only when there is no
                // reservation code and the transaction exists and is active, so an inactive
                // transaction yields no QR at all.
                if (transaction!=null && transaction.isActive) customer.memberQr else null
            } else {
                null
            }

            // If none, null bitmap, else use use case
            val qrBitmap = if (qrCodeString == null) {
                null
            } else {
                // The use case's result data is cast to a nullable Bitmap, so null data leaves the
                // Trip item without an image.
                qrBitmapUseCase.execute2(
                                    QrBitmapParams(
                        data = qrCodeString
                    )
                ).data as Bitmap?
            }

            // Add "Shuttle Tracker" item if status is ToReturn
            if (tripState.status == TripStatus.ToReturn) {
                facilityNote += TripItem.ShuttleTracker(facility)
            }

            // If status is ToReturn or CheckedIn, add transporter actions
            if (listOf(TripStatus.ToReturn, TripStatus.CheckedIn)
                    .contains(tripState.status)) {
                // Without a reservation, the transaction's reservationId is used, so actions can
                // still target the booking from a transaction alone. parkingSpot2 is then null.
                val reservationId = reservation?.id ?: transaction?.reservationId
                val parkingSpot2 = reservation?.parkingTypeName
                facilityNote += TripItem.OptionalActions(
                    facilityContent,
                    parkingSpot2,
                    reservationId
                )
            }

            // Add a header if status is CheckedIn or ToReturn
            when (tripState.status) {
                TripStatus.CheckedIn -> {
                    facilityNote += TripItem.Header(R.string.menu_active)
                }
                TripStatus.ToReturn -> {
                    facilityNote += TripItem.Header(R.string.menu_to_return)
                }

                else -> {
                    // no header
                }
            }

            // Add the main upcoming-trip item
            facilityNote += TripItem.Trip(
                reservation = reservation,
                transaction = transaction,
                facility = facility,
                facilityInfo = facilityContent,
                qrBitmap = qrBitmap,
                tripState = tripState
            )

            facilityNote
        }
    }
}
