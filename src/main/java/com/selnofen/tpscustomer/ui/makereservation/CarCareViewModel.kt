/*
 * Drives the car care add-on step of a reservation: it loads the services a customer can add,
 * tracks which one is picked, and keeps a toolbar price up to date. initialize stores the
 * ContactInfoParams and starts loadBookingData, which chains four suspend fetches (inventory,
 * price calculation, item list, facility). Any null result from these fetches puts the screen into
 * its error state. Picking an item updates the one shared state holder, logs cart analytics and
 * relaunches a cancellable price recalculation that falls back to local arithmetic. refreshState
 * and onContinue push one-off events through a shared flow, and initialize must run before start,
 * because loading reads the lateinit params.
 */
package com.selnofen.tpscustomer.ui.makereservation

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import androidx.core.os.bundleOf
import app.carcare.CarCareInfoUseCase
import app.carcare.CarCareItemsUseCase
import app.carcare.map
import androidx.lifecycle.map
import app.bookinglog.LogBookingServiceParams
import app.bookinglog.LogBookingServiceUseCase
import app.analytics.AnalyticsLogger
import app.airport.ui.ActionDispatcher
import app.airport2.FacilityParamsLoader
import app.booking.CarCarePresenter
import app.booking.CarCareScreenState
import app.booking.ContactInfoParams
import app.booking.Price
import app.coupons2.CarCareModel
import app.coupons2.Facility
import app.coupons2.Resource
import app.helpers.DateFormatter
import app.reservation.PriceCalculationParams
import app.reservation.PriceCalculationUseCase
import app.session.PreferenceStorage
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.bookingresponses.BookingPriceCalculatorResponseModel
import com.selnofen.tpscustomer.api.bookingresponses.ServiceInventoryResponse
import com.selnofen.tpscustomer.ui.makereservation.AirportEventListener.CarCareOption
import app.util.awaitResult
import app.util.formatPrice
import app.util.update
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Every path changes screen state only through stateHolder.update, so stateLiveData and
 * actionLiveData always reflect the same object.
 */
@HiltViewModel
class CarCareViewModel @Inject constructor(
    private val getCarCareInfo: CarCareInfoUseCase,
    private val getCalculation: PriceCalculationUseCase,
    private val getCarCareItems: CarCareItemsUseCase,
    private val logBookingServiceUseCase: LogBookingServiceUseCase,
    private val prefs: PreferenceStorage,
    private val analytics: AnalyticsLogger,
    private val facilityUseCase: FacilityParamsLoader,
    @ApplicationContext private val context: Context,
) : ViewModel(), CarCarePresenter, ActionDispatcher {

    private val stateHolder = MutableLiveData(CarCareScreenState())
    val stateLiveData: LiveData<CarCareScreenState> = stateHolder

    /**
     * Each read builds a new mapped LiveData; loading takes precedence over error, and error
     * carries defaultLabel as its message.
     */
    val actionLiveData: LiveData<Resource<Unit>>
        get() = stateHolder.map {
            when {
                it.loading -> Resource.loading()
                it.error -> Resource.error(message = defaultLabel)
                else -> Resource.success(Unit)
            }
        }

    /**
     * Resolved on first use, so the string is read only once an error state is actually mapped.
     */
    private val defaultLabel by lazy { context.getString(R.string.default_label) }
    /**
     * Assigned only in initialize; start, refreshState or onItemSelected called before that throw
     * when they read it.
     */
    private lateinit var contactInfoParams: ContactInfoParams

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted with no collector is dropped.
     */
    private val eventChannel = MutableSharedFlow<CarCareEvent>()
    val eventFlow: SharedFlow<CarCareEvent> = eventChannel

    /**
     * Keeps the latest price recalculation so a newer selection can cancel a stale one before it
     * overwrites toolBarPrice.
     */
    private var pendingJob: Job? = null

    fun refreshPrices() = refreshState()

    /**
     * The summary is taken synchronously from the current state before launching, so the event
     * describes the state at call time; booking logging happens only for an actual selection.
     */
    fun refreshState(forceRefresh: Boolean = false) {
        val currentState = stateHolder.value ?: return
        val selection = toCartSummary(currentState)
        viewModelScope.launch {
            eventChannel.emit(CarCareEvent.SelectionUpdate(selection, forceRefresh))
            if (selection is ReservationSelection.Selection) {
                submitBookingRequest(selection)
            }
        }
    }

    /**
     * Clears loading and raises error; every failed step in loadBookingData falls back to this.
     */
    private fun setLoadingState() =
        stateHolder.update {
            it.loading = false
            it.error = true
        }

    /**
     * facilityServicesAwarded is listOf(service) only when points pay for the service (service 12
     * with points gives [12], otherwise null), and a logged-in user's stored id replaces the
     * params' customerId.
     */
    private fun buildCalculationParams(k: ContactInfoParams): PriceCalculationParams =
        PriceCalculationParams(
            k.service,
            k.pointsUsedOnService,
            k.showJoinSpotClub,
            k.facilityId,
            k.productId,
            k.checkIn,
            k.checkOut,
            facilityServicesAwarded = if (k.pointsUsedOnService) listOf(k.service) else null,
            parkingDaysAwarded = k.parkingDaysAwarded,
            customerId = if (prefs.isLoggedIn()) prefs.userId() else k.customerId,
            reservationId = k.reservationId,
            prepaid = k.isPrepaid,
            promoCode = k.promoCampaignCode,
        )

    /**
     * When z is true the item is logged with value 0.0 and its pointsRequired under the points
     * key; otherwise with its price and 0 points.
     */
    private fun buildAnalyticsBundle(
        k: ContactInfoParams,
        item: CarCareModel.CarCareItem,
        z: Boolean,
    ): Bundle {
        val parts = bundleOf(
            "item_id" to item.id,
            "item_name" to item.name,
            "item_category" to context.getString(R.string.car_care),
            "quantity" to 1,
            "currency" to "USD",
            "value" to if (z) 0.0 else item.price,
            context.getString(R.string.RESERVATION_POINTS) to if (z) item.pointsRequired else 0,
            "start_date" to DateFormatter.formatDate(k.checkIn),
            "end_date" to DateFormatter.formatDate(k.checkOut),
        )
        val reservationId = k.reservationId
        // Reservation id is added only when positive, so a new booking carries no id entry.
        if (reservationId > 0) {
            parts.putLong(context.getString(R.string.RESERVATION_ID), reservationId)
        }
        return parts
    }

    // load options
    private fun loadBookingData() {
        // Loading is raised before the coroutine starts so observers see it immediately.
        stateHolder.update {
            it.loading = true
            it.error = false
        }
        viewModelScope.launch {
            // Each fetch runs only when the previous one returned non-null; a null at any level
            // reaches that level's elvis and sets the error state.
            fetchCarCareInfo()?.let { carCareInfo ->
                fetchCalculation(carCareInfo)?.let { calculation ->
                    fetchPriceBreakdown(carCareInfo, calculation)?.let { priceBreakdown ->
                        fetchFacility(contactInfoParams.facilityId)?.let { facility ->
                            val pointsUsed =
                                calculation.parkingSpentPoints + calculation.serviceSpentPoints
                            // Toolbar price comes from the server total, split into whole and
                            // decimal text.
                            val (intPart, decPart) = splitPrice(calculation.totalPrice)
                            // The first value is the index of the matching entry in
                            // priceBreakdown, or -1 when the selected or requested service is
                            // absent.
                            val (cartCount, selected) = findSelectedItem(priceBreakdown)

                            stateHolder.update {
                                it.loading = false
                                it.selectedItem = selected
                                // Marking uses the points flag already in state, so a reload keeps
                                // the user's points choice.
                                it.items = markSelectedItems(
                                    priceBreakdown,
                                    selected,
                                    it.payWithPointsChecked
                                )
                                it.toolBarPrice =
                                    Price(intPart, decPart, pointsUsed.toInt().toString())
                                // These initial totals are the base that toCartSummary and
                                // buildDefaultSummary add the chosen item onto.
                                it.initialTotalPrice = calculation.totalPrice
                                it.initialPointsUsed = pointsUsed.toDouble()
                                it.weatherDisclaimerVisible = selected != null
                                it.facility = facility
                            }
                            // A -1 index means no match, so no cart count is emitted.
                            if (cartCount >= 0) eventChannel.emit(CarCareEvent.CartCount(cartCount))
                            // An empty inventory triggers a forced refresh, which emits a
                            // selection update with forceRefresh true.
                            if (carCareInfo.isEmpty()) refreshState(true)
                        } ?: setLoadingState()
                    } ?: setLoadingState()
                } ?: setLoadingState()
            } ?: setLoadingState()
        }
    }

    /**
     * The id comes from the selected item in state, else from the requested service. Each entry
     * expands to its primary and secondary items tagged with the entry's index; for [header,
     * option(primary 5, secondary 6)] and id 6 the result is (1, item 6).
     */
    private fun findSelectedItem(list: List<AirportEventListener>): Pair<Int, CarCareModel.CarCareItem?> {
        val selectedId = stateHolder.value?.selectedItem?.id ?: contactInfoParams.service
        return list
            .asSequence()
            .withIndex()
            .flatMap { (index, event) -> buildServiceOptions(event, index) }
            .find { it.second.id == selectedId } ?: (-1 to null)
    }

    private fun splitPrice(price: Double): Pair<String, String> {
        // A formatted text of "45.99" gives "45" and ".99"; text without a dot gets ".00".
        val parts = price.formatPrice().split(".")
        return parts.first() to ".${if (parts.size > 1) parts[1] else "00"}"
    }

    private suspend fun fetchCalculation(
        list: List<ServiceInventoryResponse>,
    ): BookingPriceCalculatorResponseModel? {
        val resultList =
            ArrayList<ServiceInventoryResponse.BookingFacilityServiceByVehicleSize>()
        // Options from every inventory entry are flattened into one list before matching.
        list.forEach {
            resultList.addAll(it.facilityServicesByVehicleSize)
        }
        val hasMatch = resultList
            .any { options ->
                listOfNotNull(options.standardService.id, options.oversizedService?.id)
                    .contains(contactInfoParams.service)
            }
        // When no inventory option offers the requested service, the calculation runs with
        // service set to -1 instead of the stored params; when one does, the params are
        // used as they stand.
        val model = if (hasMatch) {
            contactInfoParams
        } else {
            contactInfoParams.copy(
                service = -1
            )
        }
        val args = buildCalculationParams(model)
        // A missing or differently typed result yields null, which stops loadBookingData at this
        // step.
        return getCalculation.calculatePrice(args).awaitResult().data as? BookingPriceCalculatorResponseModel
    }

    private suspend fun fetchCarCareInfo(): List<ServiceInventoryResponse>? =
        getCarCareInfo.awaitValue(contactInfoParams.map()).data

    /**
     * With initialTotalPrice 50.0, initialPointsUsed 200, and an item costing 15.0 or 300 points:
     * paying with points gives 50.0 and 500 points, paying with money gives 65.0 and 200 points.
     * Points are truncated by toInt.
     */
    private fun toCartSummary(h: CarCareScreenState): ReservationSelection {
        val item = h.selectedItem ?: return ReservationSelection.NoneSelected.INSTANCE
        val payWith = h.payWithPointsChecked
        var totalPrice = h.initialTotalPrice
        var totalPoints = h.initialPointsUsed
        if (payWith) {
            totalPoints += item.pointsRequired
        } else {
            totalPrice += item.price
        }
        return ReservationSelection.Selection(
            totalPrice,
            totalPoints.toInt(),
            item.id,
            payWith,
            item.carInfoRequired
        )
    }

    /**
     * Null when the use case returns no data or data that fails the cast.
     */
    private suspend fun fetchPriceBreakdown(
        list: List<ServiceInventoryResponse>,
        model: BookingPriceCalculatorResponseModel
    ): List<AirportEventListener>? =
        getCarCareItems.fetch(CarCareItemsUseCase.Params(list, model)).awaitResult().data as? List<AirportEventListener>

    private suspend fun fetchFacility(id: Int): Facility? {
        // A facility already held in state is reused; the loader is called only when none is
        // stored.
        return stateLiveData.value?.facility ?: facilityUseCase.awaitValue(
            FacilityParamsLoader.Params(id)
        ).data
    }

    /**
     * Returns null when the server calculation fails, letting onItemSelected fall back to
     * buildDefaultSummary.
     */
    private suspend fun fetchSummaryPrice(): Price? {
        val params = contactInfoParams
        val selected = stateLiveData.value
        val carCareId = selected?.selectedItem?.id ?: -1
        val payWithPoints = selected?.payWithPointsChecked == true
        // The selected item id goes into service and the points checkbox into
        // pointsUsedOnService. With nothing selected, -1 is sent and pointsUsedOnService is false.
        val k = params.copy(service = carCareId, pointsUsedOnService = payWithPoints)
        val args = buildCalculationParams(k)
        val value = getCalculation.calculatePrice(args).awaitResult().data as? BookingPriceCalculatorResponseModel ?: return null
        val (intPart, decPart) = splitPrice(value.totalPrice)
        val pointsUsed = value.parkingSpentPoints + value.serviceSpentPoints
        return Price(intPart, decPart, pointsUsed.toInt().toString())
    }

    /**
     * Adjusts the initial totals locally. If nothing is selected but the requested service costs
     * 15.0 or 300 points, totals of 65.0 and 500 become 50.0 and 200. When the selection equals
     * the found item, the initial totals are returned unchanged.
     */
    private fun buildDefaultSummary(): Price {
        val a = stateHolder.value?.selectedItem
        var price = a?.price ?: 0.0
        var points = a?.pointsRequired ?: 0
        var summaryPrice = stateHolder.value?.initialTotalPrice ?: 0.0
        var points2 = stateHolder.value?.initialPointsUsed ?: 0.0
        val (_, valueToCompare) = findSelectedItem(stateHolder.value?.items ?: emptyList())
        val price2 = valueToCompare?.price ?: 0.0
        val points3 = valueToCompare?.pointsRequired ?: 0
        if (a != valueToCompare) {
            if (stateHolder.value?.payWithPointsChecked == true) {
                points2 = points2 + points - points3
                summaryPrice = summaryPrice - price2
            } else {
                summaryPrice = summaryPrice + price - price2
                points2 = points2 - points3
            }
        }
        val (intPart, decPart) = splitPrice(summaryPrice)
        return Price(intPart, decPart, points2.toInt().toString())
    }

    /**
     * With no selection every option becomes Unselected. Otherwise each option becomes Selected,
     * flagged by its primary item id only, and isRequired is set only on the selected option when
     * z is true. Non-option entries pass through unchanged.
     */
    private fun markSelectedItems(
        list: List<AirportEventListener>,
        selected: CarCareModel.CarCareItem?,
        z: Boolean,
    ): List<AirportEventListener> {
        return list.map { model ->
            if (model is CarCareOption) {
                val isSelected = selected != null && model.carCareModel.primaryItem.id == selected.id
                val isRequired = isSelected && z
                if (selected != null) {
                    CarCareOption.Selected(model.carCareModel, isSelected, isRequired)
                } else {
                    CarCareOption.Unselected(model.carCareModel)
                }
            } else {
                model
            }
        }
    }

    private fun addToCartAnalytics(p: CarCareModel.CarCareItem, z: Boolean) {
        analytics.logEvent("add_to_cart", buildAnalyticsBundle(contactInfoParams, p, z))
    }

    private fun removeFromCartAnalytics(p: CarCareModel.CarCareItem, z: Boolean) {
        analytics.logEvent("remove_from_cart", buildAnalyticsBundle(contactInfoParams, p, z))
    }

    /**
     * Reads the previous selection before onItemSelected overwrites it. A new item logs only an
     * add, while a cleared selection logs removal of the prior item with its prior points flag.
     */
    private fun syncCartAnalytics(p: CarCareModel.CarCareItem?, z: Boolean) {
        val a = stateHolder.value?.selectedItem
        val b = stateHolder.value?.payWithPointsChecked == true
        if (p != null) {
            addToCartAnalytics(p, z)
        } else {
            if (a != null) {
                removeFromCartAnalytics(a, b)
            }
        }
    }

    private suspend fun submitBookingRequest(cartSummary: ReservationSelection.Selection) {
        // The service id and points flag come from the cart summary; all other fields come from
        // the stored params.
        logBookingServiceUseCase.log(
            LogBookingServiceParams(
                contactInfoParams.airportCode,
                contactInfoParams.facilityId,
                contactInfoParams.checkIn,
                contactInfoParams.checkOut,
                contactInfoParams.productId,
                cartSummary.serviceId,
                contactInfoParams.reservationId,
                null,
                cartSummary.isPointsUsedOnService,
                contactInfoParams.userOptsToSeePoints,
                contactInfoParams.startingPoint,
            )
        )
    }

    /**
     * carCareId receives the entry's list index from findSelectedItem; entries that are not
     * CarCareOption yield an empty list.
     */
    private fun buildServiceOptions(
        e: AirportEventListener,
        carCareId: Int
    ): List<Pair<Int, CarCareModel.CarCareItem>> {
        val carCareModel = (e as? CarCareOption)?.carCareModel
        return listOfNotNull(
            carCareModel?.primaryItem,
            carCareModel?.secondaryItem
        ).map { carCareId to it }
    }

    /**
     * Since lookup uses the selected item's own id, removal is logged only when that item is no
     * longer among the current items.
     */
    private fun trackCartChange() {
        val b = findSelectedItem(stateHolder.value?.items ?: emptyList()).second
        val a = stateHolder.value?.selectedItem
        if (a != null) {
            val payWithPoints = stateHolder.value?.payWithPointsChecked == true
            if (b == null || b.id != a.id) {
                removeFromCartAnalytics(a, payWithPoints)
            }
        }
    }

    override fun onItemSelected(item: CarCareModel.CarCareItem?, payWithPoints: Boolean) {
        // Analytics run first because they compare against the selection still held in state.
        syncCartAnalytics(item, payWithPoints)
        stateHolder.update {
            it.selectedItem = item
            // Points stay checked only while an item is selected, since selectedItem was just
            // assigned above.
            it.payWithPointsChecked = payWithPoints && it.selectedItem != null
            it.weatherDisclaimerVisible = item != null
            it.items = markSelectedItems(
                it.items,
                it.selectedItem,
                it.payWithPointsChecked
            )
        }

        // Cancelling first ensures only the latest selection's price reaches toolBarPrice.
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch {
            val price = fetchSummaryPrice() ?: buildDefaultSummary()
            stateHolder.update {
                it.toolBarPrice = price
            }
        }
    }

    override fun start() {
        loadBookingData()
    }

    fun initialize(arguments: Bundle, params: ContactInfoParams) {
        // A reload is needed when the stored user id differs from the params' customer and the
        // user is not a guest.
        val needsReload = params.customerId != prefs.userId() && !prefs.isGuest()
        // Already-loaded items are kept unless a reload is needed, so returning to the screen does
        // not refetch.
        if (!stateHolder.value?.items.isNullOrEmpty() && !needsReload) return
        val title = arguments.getString("parkingTypeKey").orEmpty()
        stateHolder.update { it.toolbarTitle = title }
        // Params are stored before loadBookingData, which reads them inside its fetches.
        contactInfoParams = params
        loadBookingData()
    }

    fun onContinue() {
        viewModelScope.launch {
            // Removal analytics are logged before Continue is emitted, inside the same coroutine.
            trackCartChange()
            eventChannel.emit(CarCareEvent.Continue)
        }
    }
}
