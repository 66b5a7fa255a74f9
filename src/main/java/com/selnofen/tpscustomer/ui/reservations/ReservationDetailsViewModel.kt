/*
 * Drives a reservation details screen by chaining LiveData sources. updateSelection sets
 * certificateIdTrigger, which makes the details use case sync; each reservation it then publishes
 * feeds the QR code load, the cancellable flag, a facility sync and, when the reservation carries
 * a parking certificate, a card fetch. These values are merged with the certificate total and
 * nickname into one ReservationDetailsState, and upsell options are computed from that state. Most
 * listener callbacks from the screen only wrap their argument in an Event on a separate LiveData,
 * which the view reads through the getters.
 */
package com.selnofen.tpscustomer.ui.reservations

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupons2.CreditCard
import app.coupons2.Facility
import app.coupons2.Reservation
import app.coupons2.Resource
import db.FacilityUseCase
import app.event.Event
import ec.Result
import kotlinx.coroutines.launch
import lc.CardSelectionListener
import ob.CreditCardsUseCase
import qb.QrBitmapRequest
import qb.QrBitmapUseCase
import rb.ReservationDetailsState
import rb.ReservationDetailsUiUseCase
import rb.ReservationDetailsUseCase
import vc.ReservationDetailsListener
import vc.UpsellOption
import wa.ParkingCertificatesUseCase
import xa.UpsellModel
import app.util.combine
import androidx.lifecycle.map
import app.util.updateValue

class ReservationDetailsViewModel(
    private val reservationDetailsUseCase: ReservationDetailsUseCase,
    private val facilityUseCase: FacilityUseCase,
    private val qrBitmapUseCase: QrBitmapUseCase,
    private val parkingCertificatesUseCase: ParkingCertificatesUseCase,
    private val reservationDetailsUiUseCase: ReservationDetailsUiUseCase,
    private val creditCardsUseCase: CreditCardsUseCase
) : ViewModel(), ReservationDetailsListener,
    CardSelectionListener {

    /**
     * Tracks only the status of the details stream: success whenever a reservation arrives,
     * otherwise loading or error. It never holds the reservation itself.
     */
    private val detailsResult = MediatorLiveData<Resource<Unit>?>()
    private val upsellList = MediatorLiveData<List<UpsellOption>?>()
    private val upsellResult = MediatorLiveData<Result<List<UpsellOption>>?>()
    private val extensionRequest = MediatorLiveData<Event<Long>?>()
    private val reservationDetailsState = MediatorLiveData<ReservationDetailsState?>()
    /**
     * Holds the certificate id chosen in updateSelection. Each non-null value triggers a details
     * sync for that id, and onSyncCards reads it again.
     */
    private val certificateIdTrigger = MutableLiveData<Long?>()
    private val certificateList = MutableLiveData<List<CreditCard>?>(null)
    private val isCancellable = MediatorLiveData<Boolean?>()
    private val qrCodeResult = MediatorLiveData<Result<Bitmap>?>()
    private val facilityState = MediatorLiveData<Facility?>()
    /**
     * -1 means no facility is known yet. For example, null gives -1, and a facility with capacity
     * 40 gives 40.
     */
    private val facilityCapacity: LiveData<Int> = facilityState.map {
        if (it != null) it.capacity else -1
    }
    private val qrBitmap = MediatorLiveData<Bitmap?>()
    private val reservationDetails = MediatorLiveData<Reservation?>()
    private val reservationEvent = MutableLiveData<Event<Reservation>?>()
    private val certificateEvent = MutableLiveData<Event<Pair<Int, Reservation>>?>()
    private val totalCertificates = MediatorLiveData<Int?>()
    private val nameEvent = MutableLiveData<String?>()
    private val cancellableEvent = MutableLiveData<Boolean?>()
    private val cancelEvent = MutableLiveData<Event<Unit>?>()
    private val facilityEvent = MutableLiveData<Event<Facility>?>()
    private val upsellEvent = MutableLiveData<Event<Long>?>()
    /**
     * Holds the list index passed to updateSelection, not a certificate id. It is -1 until a
     * selection is made and is sent as the first element of the pair given to fetchCards.
     */
    private var selectedCertificateId = -1

    /**
     * Seeds defaults so the state builder sees a zero certificate total and a null bitmap,
     * facility and nickname before any source reports.
     */
    init {
        qrBitmap.value = null
        totalCertificates.value = 0
        facilityState.value = null
        nameEvent.value = null

        qrCodeResult.addSource(reservationDetails) {
            val url = it?.qrCode
            if (it != null && url != null) {
                // Loads a 200 by 200 QR bitmap for the reservation's code into qrCodeResult. A
                // reservation without a code skips the load and leaves the previous result in
                // place.
                qrBitmapUseCase.load(QrBitmapRequest(200, 200, url), qrCodeResult)
            }
        }

        // Only successful loads reach qrBitmap, so a failed load leaves the last bitmap in place.
        qrBitmap.addSource(qrCodeResult) {
            it?.let { result ->
                if (result is Result.Success) {
                    qrBitmap.value = result.data
                }
            }
        }

        // Responses without data are ignored, so facilityState keeps the previous facility.
        facilityState.addSource(facilityUseCase.getFacility()) {
            it?.data?.let { facility ->
                facilityState.updateValue(facility)
            }
        }

        isCancellable.addSource(reservationDetails) {
            // Requires a non-null reservation here, since the value is read with !!.
            isCancellable.updateValue(it!!.isCancellable)
        }

        // A null trigger is skipped, so clearing the selection starts no sync.
        reservationDetails.addSource(certificateIdTrigger) {
            if (it == null) return@addSource
            reservationDetailsUseCase.sync(Pair(it, true))
        }

        // Data takes precedence over the flags: a response carrying a reservation counts as
        // success even while it is loading. A response with no data and neither flag set changes
        // nothing.
        reservationDetails.addSource(reservationDetailsUseCase.getDetails()) {
            if (it != null) {
                if (it.data != null) {
                    detailsResult.updateValue(Resource.success(Unit))
                    reservationDetails.updateValue(it.data)
                } else {
                    when {
                        (it.isLoading) -> detailsResult.updateValue(Resource.loading())
                        (it.isError) -> detailsResult.updateValue(Resource.error())
                    }
                }
            }
        }

        // Each new reservation re-syncs its facility. If it has a parking certificate, the card
        // list is also fetched in a coroutine in viewModelScope and written to certificateList,
        // which is one of the inputs combined below.
        reservationDetailsState.addSource(reservationDetails) { rdt ->
            if(rdt != null) {
                facilityUseCase.sync(rdt.facilityId)
                when(rdt.parkingCertificateId != null) {
                    true -> viewModelScope.launch {
                        certificateList.value = creditCardsUseCase.fetchCards(Pair(selectedCertificateId, true)).data
                    }
                    else -> {}
                }
            }

            // Rebuilds the screen state whenever any of the combined sources changes.
            reservationDetailsState.combine(qrBitmap) { qb ->
                reservationDetailsState.combine(facilityState) { fa ->
                    reservationDetailsState.combine(totalCertificates) { tc ->
                        reservationDetailsState.combine(nameEvent) { ne ->
                            reservationDetailsState.combine(certificateList) { cl ->
                                reservationDetailsState.combine(isCancellable) { ic ->
                                    reservationDetailsState.combine(cancellableEvent) { ce ->
                                        if (rdt != null) {
                                            // A missing certificate total becomes 0. Selectable
                                            // and cancellable are true only for an exact true, so
                                            // null reads as false. A null reservation publishes no
                                            // state.
                                            reservationDetailsState.updateValue(
                                                ReservationDetailsState(
                                                    details = rdt,
                                                    totalCerts = tc ?: 0,
                                                    qrUrl = rdt.qrCode,
                                                    qrBitmap = qb,
                                                    facility = fa,
                                                    nickname = ne,
                                                    isSelectable = ce == true,
                                                    isCancellable = ic == true,
                                                    certificateList = cl
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Adds up the quantity of every certificate; for example, quantities 2 and 3 give 5. A
        // response without data gives 0.
        totalCertificates.addSource(parkingCertificatesUseCase.getCertificates()) {
            if (it == null) return@addSource
            totalCertificates.updateValue(
                it.data?.sumOf { like -> like.quantity } ?: 0
            )
        }

        // Upsell options are recomputed from every state snapshot. A null state is skipped.
        upsellResult.addSource(reservationDetailsState) {
            if (it == null) return@addSource
            upsellResult.value = reservationDetailsUiUseCase.getUpsellOptions(it)
        }

        // Results that are not successful are dropped, so the previous upsell list stays in place.
        upsellList.addSource(upsellResult) {
            if (it is Result.Success) {
                upsellList.value = it.data
            }
        }
    }

    fun getFacilityCapacity(): LiveData<Int> = facilityCapacity

    fun getCancelEvent(): LiveData<Event<Unit>?> = cancelEvent

    fun getUpsellList(): LiveData<List<UpsellOption>?> = upsellList

    fun getDetailsResult(): LiveData<Resource<Unit>?> = detailsResult

    fun getReservationDetails(): LiveData<Reservation?> = reservationDetails

    fun getFacilityEvent(): LiveData<Event<Facility>?> = facilityEvent

    fun getCancellableEvent(): LiveData<Boolean?> = cancellableEvent

    /**
     * Only wraps the reservation in an Event for observers of getReservationEvent. It does not
     * change reservationDetails or the state built from it.
     */
    fun setReservationDetails(reservationDetails: Reservation) {
        reservationEvent.value = Event(reservationDetails)
    }

    override fun onDismiss() {}

    fun cancelReservation() {
        cancelEvent.value = Event(Unit)
    }

    override fun onUpsellSelected(id: Long) {
        upsellEvent.value = Event(id)
    }

    override fun onUpsellClicked(upsell: UpsellModel.Item) {

    }

    override fun onSyncCards() {
        // Needs updateSelection to have set a certificate id first, because the trigger's value is
        // read with !!.
        reservationDetailsUseCase.sync(Pair(certificateIdTrigger.value!!, true), true)
    }

    override fun onToggle(checked: Boolean) {

    }

    override fun onExtensionRequested(reservationId: Long) {
        extensionRequest.value = Event(reservationId)
    }

    override fun onFacilitySelected(facility: Facility) {
        facilityEvent.value = Event(facility)
    }

    /**
     * Sends the current facility id together with the current reservation. Nothing is sent until
     * both have loaded.
     */
    override fun onCardSelected(certificateId: Long) {
        val rd = reservationDetails.value
        if (rd != null) {
            val facility = facilityState.value
            if (facility != null) {
                certificateEvent.value = Event(Pair(facility.id, rd))
            }
        }
    }

    fun getExtensionRequest(): LiveData<Event<Long>?> = extensionRequest

    override fun onReset() {

    }

    fun getCertificateEvent(): LiveData<Event<Pair<Int, Reservation>>?> = certificateEvent

    override fun onRefresh() {
        super.onRefresh()
    }
    fun getUpsellEvent(): LiveData<Event<Long>?> = upsellEvent

    fun updateSelection(
        index: Int,
        certificateId: Long,
        isSelected: Boolean,
        name: String?,
        cancellable: Boolean
    ) {
        // Only a selected entry syncs parking certificates and may update the nickname. A null or
        // blank name keeps the previous nickname.
        if (isSelected) {
            parkingCertificatesUseCase.sync(Pair(certificateId, true))
            if (!name.isNullOrBlank()) {
                nameEvent.updateValue(name)
            }
        }
        // The cancellable flag, the trigger and the index are set on every call, selected or not.
        // Setting the trigger starts a details sync for this certificate id.
        cancellableEvent.updateValue(cancellable)
        certificateIdTrigger.value = certificateId
        selectedCertificateId = index
    }

    fun getReservationEvent(): LiveData<Event<Reservation>?> = reservationEvent

    companion object
}
