/*
 * Shows a mixed list of trip rows in a RecyclerView: section headers, a detailed card per trip, a
 * shuttle-tracker panel and a row of optional actions. Each TripItem subclass carries a fixed
 * ItemType whose ordinal serves as the view type. getItemViewType and onCreateViewHolder use it to
 * pick the matching TripViewHolder subclass, and onBindViewHolder hands the item to that holder's
 * bind. Holders decide nothing on their own: every click becomes a TripAction passed to the single
 * onAction callback that the adapter shares with all holders. List updates go through ListAdapter
 * with the diff callback from ReservationDiffCallbacks.
 */
package app.reservations

import android.graphics.Bitmap
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.coupons2.AirportContent
import app.coupons2.Facility
import app.coupons2.ReservationDetails
import app.coupons2.Transaction
import app.helpers.DateFormatter
import app.ui.binding.PanelBinding2
import app.ui.binding.ProfileBinding
import app.ui.binding.TextItemBinding3
import app.ui.binding.UpcomingTripBinding
import androidx.core.text.HtmlCompat as HtmlUtil
import app.trip.TripState
import app.util.WebViewUtils
import com.bumptech.glide.Glide

class TripListAdapter(
    private val onAction: (TripAction) -> Unit
) : ListAdapter<TripListAdapter.TripItem, TripListAdapter.TripViewHolder>(ReservationDiffCallbacks.createDiffCallback()) {

    /**
     * Each subclass wraps one generated binding and is built through its companion create, which
     * inflates with attachToParent false as RecyclerView requires.
     */
    sealed class TripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        data class Header(private val binding: TextItemBinding3) : TripViewHolder(binding.root) {
            fun bind(item: TripItem.Header) {
                binding.textView.setText(item.textResId)
            }

            companion object {
                fun create(inflater: LayoutInflater, parent: ViewGroup) =
                    Header(TextItemBinding3.inflate(inflater, parent, false))
            }
        }

        /**
         * Keeps the adapter's callback so the listeners set in bind can report actions.
         */
        data class Trip(
            private val binding: UpcomingTripBinding,
            private val onAction: (TripAction) -> Unit
        ) : TripViewHolder(binding.root) {

            /**
             * Each call replaces every click listener with one that captures this item, so a
             * recycled holder reports actions for the trip now bound rather than the previous one.
             */
            fun bind(item: TripItem.Trip) {
                // Pin
                Glide.with(binding.pinIcon).load(item.facilityInfo?.pinUrl)
                    .placeholder(2131231286)
                    .into(binding.pinIcon)
                // Facility name
                binding.facilityName.text = item.reservation?.facilityName ?: item.facilityInfo?.facilityName
                // Product
                binding.parkingType.text = item.reservation?.parkingTypeName
                // City airport
                binding.cityAirport.text = item.let { "${it.facility.city}, ${it.facility.airportCode}" }
                // Trip state
                val isCheckedIn = item.tripState.status == TripState.TripStatus.CheckedIn
                // A CheckedIn trip starts with the QR code, its message and the touchless-exit
                // link hidden and only the check-in button shown. Any other status, including
                // null, shows the QR block and hides the button.
                binding.qrCode.visibility = if (isCheckedIn) View.GONE else View.VISIBLE
                binding.belowQrMessage.visibility = if (isCheckedIn) View.GONE else View.VISIBLE
                binding.touchlessExit.visibility = if (isCheckedIn) View.GONE else View.VISIBLE
                binding.checkInButton.visibility = if (isCheckedIn) View.VISIBLE else View.GONE
                // Tapping check-in hides the button, passes the QR view to
                // WebViewUtils.enlargeQrCode, shows the message and exit link again and reports
                // QrExpanded. These changes last until the next bind sets visibilities from the
                // status again.
                binding.checkInButton.setOnClickListener {
                    binding.checkInButton.visibility = View.GONE
                    WebViewUtils.enlargeQrCode(binding.qrCode)
                    binding.belowQrMessage.visibility = View.VISIBLE
                    binding.touchlessExit.visibility = View.VISIBLE
                    onAction(TripAction.QrExpanded)
                }
                // QR code
                item.qrBitmap?.let {
                    // Glide loads the in-memory bitmap directly.
                    Glide.with(binding.qrCode).load(it).into(binding.qrCode)
                } ?: run {
                    // With no bitmap, the pending Glide request is cleared and the drawable
                    // removed, so a recycled view does not keep an earlier trip's QR code.
                    Glide.with(binding.qrCode).clear(binding.qrCode)
                    binding.qrCode.setImageDrawable(null)
                }
                binding.touchlessExit.setOnClickListener {
                    onAction( TripAction.OnQrInfo(
                        when(item.tripState.status) {
                            TripState.TripStatus.Upcoming -> "upcoming_reservation"
                            TripState.TripStatus.CheckedIn -> "parked"
                            TripState.TripStatus.ToReturn, null -> "parked"
                        }
                    ))
                }
                // Facility address
                val addressSpan = UnderlineSpan()
                // The whole address sits under one underline span across two lines: the street
                // first, then city, state abbreviation and zip. Tapping it sends the full Facility
                // for the map.
                binding.addressText.text = buildSpannedString {
                    inSpans(addressSpan) {
                        append(item.facility.address1 + ",\n" + item.facility.city + ", " + item.facility.stateAbbreviation + " " + item.facility.zip)
                    }
                }

                binding.addressText.setOnClickListener {
                    onAction(TripAction.ViewMap(item.facility))
                }
                // Facility phone
                val phoneSpan = UnderlineSpan()
                // The phone text is underlined the same way, and a tap sends the raw phone string
                // unchanged.
                binding.phoneText.text = buildSpannedString {
                    inSpans(phoneSpan) {
                        append(item.facility.phone)
                    }
                }

                binding.phoneText.setOnClickListener {
                    onAction(TripAction.MakeCall(item.facility.phone))
                }
                // Check in time and check in date

                val checkInTime = item.transaction?.takeIf { it.isCheckedOut }?.checkInTime
                    ?: item.reservation?.checkIn

                // checkInTime comes from the transaction only once that transaction is checked
                // out. Otherwise, or when there is no transaction, the reservation's check-in is
                // used. If both are null, the time and date texts are cleared.
                binding.checkInTime.text = checkInTime?.let {
                    DateFormatter.format(it.toLong(), "hh:mm a")
                }

                // Formats the same value as above with a date pattern instead of a time pattern.
                binding.checkInDate.text = checkInTime?.let {
                    DateFormatter.format(it.toLong(), "MMM d, yyyy")
                }
                // Check out time and check out date
                val isTransactionCheckedOut = item.transaction?.isCheckedOut == true
                // INVISIBLE keeps the check-out block's space after checkout instead of collapsing
                // it. The texts are still set from the reservation and become null when there is
                // no reservation.
                binding.checkOutTitle.visibility = if (isTransactionCheckedOut) View.INVISIBLE else View.VISIBLE
                binding.checkOutDate.visibility = if (isTransactionCheckedOut) View.INVISIBLE else View.VISIBLE
                binding.checkOutTime.visibility = if (isTransactionCheckedOut) View.INVISIBLE else View.VISIBLE
                binding.checkOutTime.text = item.reservation?.let {
                    DateFormatter.format(it.checkOut, "hh:mm a")
                }
                binding.checkOutDate.text = item.reservation?.let {
                    DateFormatter.format(it.checkOut, "MMM d, yyyy")
                }
                // Pickup/Arrival info
                val isPicked = item.tripState.status == TripState.TripStatus.ToReturn
                // A ToReturn trip uses the facility's pickupInfo, and every other status,
                // including null, uses arrivalInfo. Example: an Upcoming trip whose arrival
                // headline is set but whose text is blank shows the headline and hides the detail
                // view.
                val headLineView = if (isPicked) item.facility.pickupInfo?.headLine else item.facility.arrivalInfo?.headLine
                val detailView = if (isPicked) item.facility.pickupInfo?.text else item.facility.arrivalInfo?.text
                val imageView = if (isPicked) item.facility.pickupInfo?.imageUrl else item.facility.arrivalInfo?.imageUrl

                binding.headLineView.visibility = if (headLineView.isNullOrBlank()) View.GONE else View.VISIBLE
                binding.headLineView.text = headLineView
                binding.detailView.visibility = if (detailView.isNullOrBlank()) View.GONE else View.VISIBLE
                // The detail is parsed as HTML with flags 0 and no image getter or tag handler.
                binding.detailView.text = detailView?.let { HtmlUtil.fromHtml(it, 0, null, null) }
                binding.imageView.visibility = if (imageView.isNullOrBlank()) View.GONE else View.VISIBLE
                // The image is loaded only for a non-blank URL; the visibility line above has
                // already hidden the view otherwise.
                imageView?.takeIf { it.isNotBlank() }?.let {
                    Glide.with(binding.imageView).load(it).into(binding.imageView)
                }

                // Buttons
                val reservationId = item.reservation?.id
                // Both ids are read once per bind and captured by the button listeners below.
                val subscriptionId = item.transaction?.subscriptionId
                // Cancel
                binding.cancelButton.visibility = if (item.reservation?.isCancellable == true) View.VISIBLE else View.GONE
                // Cancel, edit and extend each show only when the reservation flags them true, so
                // a null reservation hides all three. Their listeners also check for null before
                // sending anything. Cancel pairs the reservation id with the facility id.
                binding.cancelButton.setOnClickListener {
                    reservationId?.let {
                        onAction(TripAction.CancelReservation(it, item.facility.id))
                    }
                }
                // Edit
                binding.editButton.visibility = if (item.reservation?.isEditable == true) View.VISIBLE else View.GONE
                binding.editButton.setOnClickListener {
                    item.reservation?.let { reservation ->
                        onAction(TripAction.EditReservation(reservation))
                    }
                }
                // Extend
                binding.extendButton.visibility = if (item.reservation?.isExtendable == true) View.VISIBLE else View.GONE
                // Extend pairs the facility's airportId with the full reservation details.
                binding.extendButton.setOnClickListener {
                    item.reservation?.let { reservation ->
                        onAction(TripAction.ExtendReservation(item.facility.airportId, reservation))
                    }
                }
                // Subscription
                binding.subscriptionButton.visibility = if (item.reservation != null || subscriptionId != null) View.VISIBLE else View.GONE
                // The button shows when there is either a reservation or a subscription id, and a
                // tap prefers the subscription. Example: with subscriptionId 7 and reservation id
                // 42 it sends ViewSubscription(7). With no subscription it sends
                // ViewConfirmation(42), using the reservation id as the confirmation id.
                binding.subscriptionButton.setOnClickListener {
                    if (subscriptionId != null) {
                        onAction(TripAction.ViewSubscription(subscriptionId))
                    } else if (reservationId != null) {
                        onAction(TripAction.ViewConfirmation(reservationId))
                    }
                }
                // Show Fast Exit QR
                binding.exitButton.setOnClickListener {
                    // Fast exit needs no item data, so every trip sends the same action.
                    onAction(TripAction.ViewFastExit)
                }
                // Bottom message
                val isCancellable = item.reservation?.isCancellable == true
                val isEditable = item.reservation?.isEditable == true
                // The message shows only for Upcoming trips where cancel or edit, or both, is not
                // allowed. Example: cancellable true, editable false and Upcoming gives a visible
                // message carrying the edit text.
                val shouldShowBottomMessage = !(isCancellable && isEditable) && item.tripState.status == TripState.TripStatus.Upcoming
                binding.bottomMessage.visibility = if (shouldShowBottomMessage) View.VISIBLE else View.GONE
                binding.bottomMessageIcon.visibility = if (shouldShowBottomMessage) View.VISIBLE else View.GONE
                // When neither action is allowed, both lines run and the edit message overwrites
                // the cancel message. Each line falls back to a string resource when the
                // reservation or its message is null.
                if (!isCancellable) binding.bottomMessage.text = item.reservation?.forbidCancelMessage ?: binding.root.context.getString(R.string.upcoming_reservation_forbid_cancel)
                if (!isEditable) binding.bottomMessage.text = item.reservation?.forbidEditMessage ?: binding.root.context.getString(R.string.upcoming_reservation_forbid_edit)
            }

            companion object {
                fun create(inflater: LayoutInflater, parent: ViewGroup, onAction: (TripAction) -> Unit) =
                    Trip(UpcomingTripBinding.inflate(inflater, parent, false), onAction)

            }
        }

        data class ShuttleTracker(
            private val binding: PanelBinding2,
            private val onClick: (TripAction) -> Unit
        ) : TripViewHolder(binding.root) {
            /**
             * The divider view is the tap target and reports the facility's gpsId.
             */
            fun bind(item: TripItem.ShuttleTracker) {
                binding.divider.setOnClickListener {
                    onClick(TripAction.ShuttleTracker(item.facility.gpsId))
                }
            }

            companion object {
                fun create(inflater: LayoutInflater, parent: ViewGroup, onClick: (TripAction) -> Unit) =
                    ShuttleTracker(PanelBinding2.inflate(inflater, parent, false), onClick)
            }
        }

        data class OptionalActions(
            private val binding: ProfileBinding,
            private val onClick: (TripAction) -> Unit
        ) : TripViewHolder(binding.root) {
            fun bind(item: TripItem.OptionalActions) {
                // A missing facility info or parking name becomes an empty string in the action,
                // while the reservation id stays nullable.
                binding.divider.setOnClickListener {
                    onClick(
                        TripAction.MarkMyLocation(
                            facilityPinUrl = item.facilityInfo?.pinUrl ?: "",
                            facilityName = item.facilityInfo?.facilityName ?: "",
                            parkingName = item.parkingName ?: "",
                            reservationId = item.reservationId
                        )
                    )
                }
                // Tipping the driver carries no data.
                binding.separator.setOnClickListener {
                    onClick(TripAction.TipMyDriver)
                }
            }

            companion object {
                fun create(inflater: LayoutInflater, parent: ViewGroup, onClick: (TripAction) -> Unit) =
                    OptionalActions(ProfileBinding.inflate(inflater, parent, false), onClick)
            }
        }
    }

    /**
     * Each subclass fixes itemType, and its ordinal is the RecyclerView view type.
     */
    sealed class TripItem(val itemType: ItemType) {
        /**
         * Holds everything one trip card needs. The reservation and transaction may each be null
         * and the card falls back between them, while facility and tripState are always required.
         */
        data class Trip(
            val reservation: ReservationDetails?,
            val transaction: Transaction?,
            val facility: Facility,
            val facilityInfo: AirportContent.CallbackHandler?,
            val qrBitmap: Bitmap?,
            val tripState: TripState
        ) : TripItem(ItemType.UpcomingTrip)

        data class ShuttleTracker(
            val facility: Facility
        ) : TripItem(ItemType.ShuttleTracker)

        data class OptionalActions(
            val facilityInfo: AirportContent.CallbackHandler?,
            val parkingName: String?,
            val reservationId: Long?
        ) : TripItem(ItemType.OptionalActions)

        data class Header(
            val textResId: Int
        ) : TripItem(ItemType.Header)

        /**
         * The ordinals are the view types, so getItemViewType and onCreateViewHolder agree as long
         * as both read them from this enum.
         */
        enum class ItemType {
            ShuttleTracker,
            OptionalActions,
            UpcomingTrip,
            Header,
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The view type is turned back into an ItemType by ordinal, and a value outside the enum
        // throws IllegalArgumentException. Header is the only holder built without the callback.
        return when (TripItem.ItemType.entries.firstOrNull { it.ordinal == viewType }
            ?: throw IllegalArgumentException()) {
            TripItem.ItemType.UpcomingTrip ->
                TripViewHolder.Trip.create(inflater, parent, onAction)
            TripItem.ItemType.ShuttleTracker ->
                TripViewHolder.ShuttleTracker.create(inflater, parent, onAction)
            TripItem.ItemType.OptionalActions ->
                TripViewHolder.OptionalActions.create(inflater, parent, onAction)
            TripItem.ItemType.Header ->
                TripViewHolder.Header.create(inflater, parent)
        }
    }

    /**
     * Example: a Header item has ordinal 3, which onCreateViewHolder maps back to a Header holder.
     */
    override fun getItemViewType(position: Int) = getItem(position).itemType.ordinal

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        // The item is looked up by the holder's bindingAdapterPosition rather than the position
        // argument. If the item's type does not match the holder, the as? cast yields null and
        // bind is skipped.
        val item = getItem(holder.bindingAdapterPosition)
        when (holder) {
            is TripViewHolder.Trip -> (item as? TripItem.Trip)?.let { holder.bind(it) }
            is TripViewHolder.ShuttleTracker -> (item as? TripItem.ShuttleTracker)?.let { holder.bind(it) }
            is TripViewHolder.OptionalActions -> (item as? TripItem.OptionalActions)?.let { holder.bind(it) }
            is TripViewHolder.Header -> (item as? TripItem.Header)?.let { holder.bind(it) }
        }
    }

    /**
     * Lists every action a row can raise; the receiver of onAction decides what each one does.
     */
    sealed interface TripAction {
        /**
         * analyticsContext holds "upcoming_reservation" or "parked", as chosen by the
         * touchless-exit listener.
         */
        data class OnQrInfo(val analyticsContext: String) : TripAction
        data object QrExpanded : TripAction
        data class ViewSubscription(val id: Long) : TripAction
        data class ViewConfirmation(val confirmationId: Long) : TripAction
        data object ViewFastExit : TripAction
        data class MakeCall(val phone: String) : TripAction
        data class ViewMap(val facility: Facility) : TripAction
        data class EditReservation(val details: ReservationDetails) : TripAction
        /**
         * Sent with the card's facility id alongside the reservation id.
         */
        data class CancelReservation(val reservationId: Long, val facilityId: Int) : TripAction
        data class ExtendReservation(val airportId: Int, val details: ReservationDetails) : TripAction
        /**
         * Built by OptionalActions with empty strings for missing text, while reservationId may be
         * null.
         */
        data class MarkMyLocation(
            val facilityPinUrl: String,
            val facilityName: String,
            val parkingName: String,
            val reservationId: Long?,
        ) : TripAction
        data object TipMyDriver : TripAction
        data class ShuttleTracker(val gpsId: Int) : TripAction
    }
}
