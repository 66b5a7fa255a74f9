/*
 * Drives the parking product-selection screen. Once setAirportAndDates supplies the search
 * parameters, chained LiveData pipelines load the airport, fetch the products of each facility,
 * request pricing and points for those products, and pass everything, together with member
 * settings, to facilityProductsUseCase to build the display rows. Loading, unavailable and error
 * state are written from several of these pipelines, and most of them check whether rows already
 * exist before showing the empty state. Screen actions arrive through the overridden interface
 * methods and leave as one-shot Event values. selectWithPoints, addToCart and reloadAirport read
 * initialParams with requireNotNull, so they throw if called before setAirportAndDates.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import ib.collectMap
import ib.formatMessage
import androidx.lifecycle.map
import app.util.replaceSource
import app.util.set
import jc.AirportDetails
import jc.DataResult
import jc.FacilityItem
import jc.ParkingProduct
import jc.PointsSummary
import jc.ReservationOption
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sa.AirportUseCase
import eb.InventoryUseCase
import eb.ParkingInfoUseCase
import eb.FacilityProductsUseCase
import eb.ReservationDetailsUseCase
import eb.ProductSelectionRequest
import app.session.PreferenceStorage
import app.member.MemberUseCase
import v9.AnalyticsHelper
import lb.DateUtils
import app.event.Event
import pb.TpsResult
import ub.ComparisonListener

/**
 * preferenceStorage and memberUseCase are plain constructor parameters used only in init. context
 * is read only for analytics string resources in createCartBundle.
 */
class SelectProductViewModel(
        private val airportUseCase: AirportUseCase,
        private val inventoryUseCase: InventoryUseCase,
        private val parkingInfoUseCase: ParkingInfoUseCase,
        private val facilityProductsUseCase: FacilityProductsUseCase,
        private val reservationDetailsUseCase: ReservationDetailsUseCase,
        private val context: Context,
        preferenceStorage: PreferenceStorage,
        memberUseCase: MemberUseCase,
        private val analyticsHelper: AnalyticsHelper
) : ViewModel(), ProductSelectionActions, ComparisonListener, ProductSelectionEvents {

    // Analytics bundle of the last product added to the cart
    private var lastCartBundle: Bundle? = null

    /**
     * Starts true in init. It is turned off by the airport/rows source, by the
     * all-facilities-failed branch, or by a pricing error when no rows exist.
     */
    private val productsLoading = MediatorLiveData<Boolean>()
    override val isProductLoading: LiveData<Boolean> get() = productsLoading

    private val isUnavailable = MutableLiveData<Boolean>()
    override val unavailable: LiveData<Boolean> get() = isUnavailable

    /**
     * Written from four places: product failures, pricing errors, row-building errors and airport
     * errors. The latest write wins.
     */
    private val errorMessage = MutableLiveData<CharSequence>()
    override val error: LiveData<CharSequence> get() = errorMessage

    private val productSelected = MutableLiveData<Event<ProductSelection>>()
    val productSelection: LiveData<Event<ProductSelection>> get() = productSelected

    /**
     * Emitted by addToCart for products without extras. Products with extras go to pointsCart
     * instead.
     */
    private val cartAddedEvent = MutableLiveData<Event<Pair<ReservationDraft, Bundle>>>()
    val cartAdded: LiveData<Event<Pair<ReservationDraft, Bundle>>> get() = cartAddedEvent

    private val pointsCartEvent = MutableLiveData<Event<Pair<ReservationProduct, Bundle>>>()
    val pointsCart: LiveData<Event<Pair<ReservationProduct, Bundle>>> get() = pointsCartEvent

    /**
     * airportDetails keeps only the data of successful results, so a later loading or error result
     * leaves the previous details in place.
     */
    private val airport: LiveData<DataResult<AirportDetails>> = airportUseCase.observe()
    private val airportDetails = MediatorLiveData<AirportDetails>()

    /**
     * Flattened products of every facility that answered successfully, in the iteration order of
     * the facility map.
     */
    private val products = MediatorLiveData<List<ParkingProduct>>()

    private val pointsSummary = MediatorLiveData<PointsSummary>()

    // The pricing request started for the most recent product list
    private var latestPricingRequest: Any? = null

    /**
     * Filled by facilityProductsUseCase.load. rows unwraps only its successes, so the shown list
     * keeps its last good value while a new load runs or fails.
     */
    private val productRows = MediatorLiveData<TpsResult<List<ProductRow>>>()

    private val rows = MediatorLiveData<List<ProductRow>>()
    val productRowsList: LiveData<List<ProductRow>> get() = rows

    private val facilitySelectedEvent = MutableLiveData<Event<FacilityItem>>()
    val facilitySelected: LiveData<Event<FacilityItem>> get() = facilitySelectedEvent

    /**
     * Set only by setAirportAndDates. Until then it is null, and the four date and time strings
     * below are empty.
     */
    private val initialParams = MutableLiveData<SelectProductParams>()

    private val airportName: LiveData<String> = airportDetails.map {
        it?.name ?: ""
    }
    override val airport_name: LiveData<String> get() = airportName

    private val startDate: LiveData<String> = initialParams.map {
        it?.let { formatDate(it.startMillis) } ?: ""
    }
    override val start_date: LiveData<String> get() = startDate

    private val startTime: LiveData<String> = initialParams.map {
        it?.let { formatTime(it.startMillis) } ?: ""
    }
    override val start_time: LiveData<String> get() = startTime

    private val endDate: LiveData<String> = initialParams.map {
        it?.let { formatDate(it.endMillis) } ?: ""
    }
    override val end_date: LiveData<String> get() = endDate

    private val endTime: LiveData<String> = initialParams.map {
        it?.let { formatTime(it.endMillis) } ?: ""
    }
    override val end_time: LiveData<String> get() = endTime

    private val closeEvent = MutableLiveData<Event<Unit>>()
    val closeRequested: LiveData<Event<Unit>> get() = closeEvent

    private val searchEditEvent = MutableLiveData<Event<Unit>>()
    val searchEditRequested: LiveData<Event<Unit>> get() = searchEditEvent

    private val infoEvent = MutableLiveData<Event<Unit>>()
    val infoRequested: LiveData<Event<Unit>>
        get() = infoEvent

    /**
     * Holds the details of an existing reservation when rebooking. Otherwise it stays null and is
     * passed to the row request as null.
     */
    private val selectedOption = MediatorLiveData<ReservationOption>()

    private val memberPoints = MediatorLiveData<Int>()

    private val pointsEnabled = MediatorLiveData<Boolean>()

    private val prepaidEnabled = MediatorLiveData<Boolean>()

    private val facilityDetailsEvent = MutableLiveData<Event<FacilityItem>>()
    val facilityDetails: LiveData<Event<FacilityItem>> get() = facilityDetailsEvent

    private val facilityCompareEvent = MutableLiveData<Event<FacilityItem>>()
    val facilityCompare: LiveData<Event<FacilityItem>> get() = facilityCompareEvent

    init {
        productsLoading.value = true

        rows.value = emptyList()

        selectedOption.value = null

        // -1 is also the value the row request falls back to when memberPoints is null.
        memberPoints.value = -1

        // These defaults match the fallbacks used when building the row request: prepaid true,
        // points false.
        prepaidEnabled.value = true

        pointsEnabled.value = false

        // The member refresh is requested only for a logged-in user. Its result arrives through
        // memberUseCase.observe() below.
        if (preferenceStorage.isLoggedIn) {
            memberUseCase.invoke(false)
        }

        airportDetails.addSource(airport) { result ->
            result?.data?.let { airportDetails.set(it) }
        }

        // Load the products of every facility of the airport
        products.addSource(initialParams) { params ->
            products.replaceSource(airportDetails) { details ->
                if (params != null && details != null) {
                    // Only a positive id is sent to the inventory. For example, 0 becomes null, so
                    // a plain search carries no reservation.
                    val reservationId = params.existingReservationId.takeIf { it > 0L }
                    // One product request per facility, keyed by facility id. toMap keeps only the
                    // last request if two facilities share an id.
                    val sources = details.facilities
                            .map {
                                it.id to inventoryUseCase.getProducts(
                                        it.id,
                                        params.startMillis,
                                        params.endMillis,
                                        reservationId
                                )
                            }.toMap()
                    // The callback sees the current result of every facility. While some are still
                    // loading, not all are errors, so the else branch runs with only the finished
                    // successes.
                    products.collectMap(sources) {
                        val results = it.values.toList()
                        // Only show error if all data results are errors
                        if (results.all { result -> result is TpsResult.Error }) {
                            // Only show unavailable if there is no data
                            if (rows.value.isNullOrEmpty()) {
                                // Runs only when no rows are shown, so a failed refresh does not
                                // replace a list already on screen. For example, three facilities
                                // all returning errors with empty rows shows the unavailable
                                // state.
                                productsLoading.set(false)
                                isUnavailable.set(true)
                                // Picks the first error that has a non-blank message. When none
                                // has one, null goes to formatMessage, and a null result becomes
                                // an empty string.
                                val failure = it.values.firstOrNull { result ->
                                    result is TpsResult.Error &&
                                            !result.exception.message.isNullOrBlank()
                                } as? TpsResult.Error
                                errorMessage.set(formatMessage(failure?.exception?.message) ?: "")
                            }
                        } else {
                            // Errors and still-loading results are dropped. For example, A
                            // succeeds with 2 products, B fails and C succeeds with 3, giving 5
                            // products. The list can also be emitted partially or empty and grow
                            // as more facilities answer.
                            products.value = results
                                    .filterIsInstance<TpsResult.Success<List<ParkingProduct>>>()
                                    .flatMap { success -> success.data }
                        }
                    }
                }
            }
        }

        // Load the pricing and points summary of the loaded products
        pointsSummary.addSource(initialParams) { params ->
            pointsSummary.replaceSource(products) { productList ->
                if (params != null && !productList.isNullOrEmpty()) {
                    // Pricing is requested for every loaded product id in one call, and again each
                    // time the product list changes.
                    val productIds = productList.map { it.productId }
                    val result = parkingInfoUseCase.getParkingInfo(
                            params.startMillis,
                            params.endMillis,
                            params.discountId,
                            productIds,
                            params.existingReservationId,
                            promoCode = params.promoCode
                    )
                    // Stored so older requests can detect by identity that they were superseded.
                    latestPricingRequest = result
                    // Registered as a separate source from the products source. An older request
                    // removes itself once a newer product list has started its own request.
                    pointsSummary.addSource(result) { resource ->
                        if (latestPricingRequest !== result) {
                            // A superseded request detaches on its next emission, so its result
                            // never overwrites a newer summary.
                            pointsSummary.removeSource(result)
                            return@addSource
                        }
                        if (resource == null) return@addSource
                        // The complete result is still handled by the when below before the
                        // listener stops, because removal happens first but the value is already
                        // in hand.
                        if (resource.isComplete) {
                            pointsSummary.removeSource(result)
                        }
                        when (resource) {
                            is TpsResult.Loading -> {
                                // The spinner is shown only when no rows exist, so a background
                                // re-price does not hide a visible list.
                                if (productRowsList.value.isNullOrEmpty()) {
                                    productsLoading.set(true)
                                    isUnavailable.set(false)
                                }
                            }
                            is TpsResult.Success -> pointsSummary.value = resource.data
                            is TpsResult.Error -> {
                                // The message is always updated, but the unavailable state appears
                                // only without rows.
                                errorMessage.set(resource.exception.message ?: "")
                                if (productRowsList.value.isNullOrEmpty()) {
                                    productsLoading.set(false)
                                    isUnavailable.set(true)
                                }
                            }
                        }
                    }
                }
            }
        }

        // This observer also writes prepaidEnabled and pointsEnabled. Those two also observe the
        // same LiveData themselves, so each member update writes them twice with the same values.
        memberPoints.addSource(memberUseCase.observe()) { result ->
            result?.data?.let { memberPoints.set(it.points) }

            result?.data?.let { prepaidEnabled.set(it.isPrepaidEnabled) }

            result?.data?.let { pointsEnabled.set(it.isPointsEnabled) }
        }

        pointsEnabled.addSource(memberUseCase.observe()) { result ->
            result?.data?.let { pointsEnabled.set(it.isPointsEnabled) }
        }

        prepaidEnabled.addSource(memberUseCase.observe()) { result ->
            result?.data?.let { prepaidEnabled.set(it.isPrepaidEnabled) }
        }

        // Rebuild the rows whenever any of their inputs changes
        productRows.addSource(initialParams) { params ->
            productRows.replaceSource(selectedOption) { option ->
                productRows.replaceSource(airportDetails) { details ->
                    productRows.replaceSource(products) { productList ->
                        productRows.replaceSource(memberPoints) { points ->
                            productRows.replaceSource(pointsEnabled) { usePoints ->
                                productRows.replaceSource(prepaidEnabled) { prepaid ->
                                    productRows.replaceSource(pointsSummary) { summary ->
                                        val isPointsEnabled = usePoints ?: false
                                        // Null points/prepaid flags fall back to false/true,
                                        // matching the init defaults.
                                        val isPrepaidEnabled = prepaid ?: true
                                        // Rows are requested only once airport details, a
                                        // non-empty product list and a pricing summary all exist.
                                        // Until then the previous rows stay.
                                        if (details != null && !productList.isNullOrEmpty() && summary != null) {
                                            // The last argument is isPrepaidEnabled only when
                                            // points are enabled, otherwise true. For example,
                                            // points on with prepaid off gives false; points off
                                            // gives true whatever prepaid is.
                                            val request = ProductSelectionRequest(
                                                    details.facilities,
                                                    productList,
                                                    summary,
                                                    params.selectedFacilityId,
                                                    option,
                                                    points ?: -1,
                                                    if (isPointsEnabled) isPrepaidEnabled else true
                                            )
                                            // The use case writes its result into productRows,
                                            // which the rows source below then unwraps.
                                            facilityProductsUseCase.load(request, productRows)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Loading results are ignored, and errors only change the message, so rows always holds
        // the last successful list.
        rows.addSource(productRows) { result ->
            when (result) {
                is TpsResult.Success -> rows.value = result.data
                is TpsResult.Error -> errorMessage.set(result.exception.message ?: "")
                else -> Unit
            }
        }

        // Existing rows take priority: they clear both flags whatever the airport result is.
        // Without rows, a loading airport shows the spinner and a failed one shows the unavailable
        // state with its message. A null result changes nothing.
        productsLoading.addSource(airport) { result ->
            productsLoading.replaceSource(productRowsList) { currentRows ->
                if (result == null) return@replaceSource
                if (!currentRows.isNullOrEmpty()) {
                    productsLoading.set(false)
                    isUnavailable.set(false)
                } else if (result.isLoading) {
                    productsLoading.set(true)
                    isUnavailable.set(false)
                } else if (result.isError) {
                    productsLoading.set(false)
                    isUnavailable.set(true)
                    errorMessage.set(formatMessage(result.message) ?: "")
                }
            }
        }

        // Only data results are kept, so a loading or failed lookup leaves the previous option.
        selectedOption.addSource(reservationDetailsUseCase.observe()) { result ->
            result?.data?.let { selectedOption.set(it) }
        }
    }

    /**
     * Builds the analytics bundle for one cart addition and keeps the same object as
     * lastCartBundle for logRemoveFromCart. Quantity is fixed at 1, currency at USD, and value is
     * whatever price the caller chose.
     */
    private fun createCartBundle(
            product: ParkingProduct,
            price: Double,
            isPrepaid: Boolean,
            startMillis: Long,
            endMillis: Long,
            existingReservationId: Long
    ): Bundle {
        val bundle = bundleOf(
                "item_id" to product.productId,
                "item_name" to product.name,
                "item_category" to context.getString(R.string.an_val_parking),
                "quantity" to 1,
                "currency" to "USD",
                "value" to price,
                "start_date" to DateUtils.format(startMillis),
                "end_date" to DateUtils.format(endMillis),
                context.getString(R.string.an_params_prepaid) to isPrepaid
        )
        // The reservation id key is added only when rebooking, meaning the id is positive.
        if (existingReservationId > 0L) {
            bundle.putLong(context.getString(R.string.an_param_existing_reservation_id), existingReservationId)
        }
        lastCartBundle = bundle
        return bundle
    }

    /**
     * No analytics bundle is made here. The draft's third boolean is passed as false, the same
     * position that addToCart fills with isPrepaid. The isPrepaid argument only reaches
     * ProductSelection.
     */
    override fun selectWithPoints(
            product: ParkingProduct,
            pointsInfo: PointsSummary.Details.Usage,
            pointsPerDay: List<PointsSummary.Details.DailyPoints>,
            isPrepaid: Boolean,
            isPointsEnabled: Boolean
    ) {
        val params = requireNotNull(initialParams.value)
        val reservation = ReservationDraft(
                params.startMillis,
                params.endMillis,
                product.facilityId,
                product.productId,
                product.isCovered,
                product.isValet,
                false,
                params.existingReservationId,
                discountId = params.discountId
        )
        productSelected.value = Event(
                ProductSelection(
                        reservation,
                        product.name,
                        product.categoryId,
                        product.hasExtras,
                        isPrepaid,
                        isPointsEnabled,
                        pointsPerDay.toTypedArray()
                )
        )
    }

    override fun addToCart(product: ParkingProduct, info: PointsSummary.Details.Rate, isPrepaid: Boolean) {
        val params = requireNotNull(initialParams.value)
        // A positive existingReservationId, for example 42, takes rebookPrice. An id of 0 takes
        // price.
        val price = if (params.existingReservationId > 0L) info.rebookPrice else info.price
        val bundle = createCartBundle(
                product,
                price,
                isPrepaid,
                params.startMillis,
                params.endMillis,
                params.existingReservationId
        )
        // pointsEarning is left null when rebooking and set from the rate's earnings for a new
        // booking.
        val reservation = ReservationDraft(
                params.startMillis,
                params.endMillis,
                product.facilityId,
                product.productId,
                product.isCovered,
                product.isValet,
                isPrepaid,
                params.existingReservationId,
                discountId = params.discountId,
                pointsEarning = if (params.existingReservationId > 0L) null else info.earnings,
                promoCode = params.promoCode
        )
        // Products with extras go to pointsCart with display fields added. Other products go
        // straight to cartAdded. Both carry the same analytics bundle.
        if (product.hasExtras) {
            pointsCartEvent.value = Event(
                    ReservationProduct(reservation, price, product.name, product.categoryId) to bundle
            )
        } else {
            cartAddedEvent.value = Event(reservation to bundle)
        }
    }

    fun logRemoveFromCart() {
        // Logs at most once per cart addition, because the bundle is cleared right after.
        lastCartBundle?.let { analyticsHelper.logEvent("remove_from_cart", it) }
        lastCartBundle = null
    }

    override fun reloadAirport() {
        val params = requireNotNull(initialParams.value)
        val details = airportDetails.value
        // Without details, a forced airport fetch is requested. Otherwise the same details are set
        // again, which notifies observers and re-runs the product pipeline that observes
        // airportDetails.
        if (details == null) {
            airportUseCase.invoke(params.airportCode, true)
        } else {
            airportDetails.value = details
        }
    }

    /**
     * Entry point that starts every pipeline. The airport request is made before the parameters
     * are published, and reservation details are requested only for a positive existing
     * reservation id.
     */
    fun setAirportAndDates(params: SelectProductParams) {
        airportUseCase.invoke(params.airportCode)
        initialParams.set(params)
        if (params.existingReservationId > 0L) {
            reservationDetailsUseCase.invoke(params.existingReservationId to false)
        }
    }

    override fun onFacilityClick(facility: FacilityItem, compare: Boolean) {
        // compare chooses which event the UI receives. Both carry the same facility.
        if (compare) {
            facilityCompareEvent.value = Event(facility)
        } else {
            facilityDetailsEvent.value = Event(facility)
        }
    }

    private fun formatDate(millis: Long): String {
        // A new formatter is built per call, using the device's default locale and time zone.
        return SimpleDateFormat("M/d/yyyy", Locale.getDefault()).format(Date(millis))
    }

    private fun formatTime(millis: Long): String {
        // For example, 21:05 formats as 9:05PM in an English locale. The AM/PM marker follows the
        // default locale.
        return SimpleDateFormat("h:mma", Locale.getDefault()).format(Date(millis))
    }

    override fun editDates() {
        // editDates and editAirport emit the same event, so observers cannot tell them apart.
        searchEditEvent.value = Event(Unit)
    }

    override fun editAirport() {
        searchEditEvent.value = Event(Unit)
    }

    override fun selectFacility(facility: FacilityItem) {
        facilitySelectedEvent.value = Event(facility)
    }

    override fun close() {
        closeEvent.value = Event(Unit)
    }

    fun clearCartBundle() {
        // Drops the pending bundle without logging, unlike logRemoveFromCart.
        lastCartBundle = null
    }

    override fun showInfo() {
        infoEvent.value = Event(Unit)
    }

}
