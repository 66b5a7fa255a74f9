/*
 * Builds the home screen's state from many data sources and turns card taps into navigation
 * events. Observers started in init each write one slice of a private InternalState flow.
 * processInternalState collects that flow, fetches the bottom banner, checks for a trip to show,
 * logs analytics, may auto-navigate once to trip details and rebuilds the cards into UiState. A
 * login change resets every member-only slice to null before new data loads. The screen must call
 * onHomeShown whenever it appears and setDestinationHome to allow auto-navigation, and it clears
 * one-shot UI fields through the clear and dismiss methods.
 */
package com.selnofen.tpscustomer.ui.home

import app.login.LoginTracker
import app.member.MemberUseCase
import app.analytics.AnalyticsLogger
import android.location.Location
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banner.FetchBottomBannerUseCase
import com.selnofen.tpscustomer.R
import config.AppConfig
import app.airport2.FacilitiesUseCase
import app.coupons2.GeoFence
import app.geofence.GpsStateUseCase
import app.home.cards.HomeCardsBuilder
import app.home.cards.MembershipAgeChecker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.coupons2.Facility
import app.coupons2.Facility.BottomBanner
import app.coupons2.Member
import app.coupons2.MonthlySubscription
import app.coupons2.Promotion
import app.coupons2.RecentSearch
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import app.coupons2.Transaction
import promotion.FetchPromotionUseCase
import app.startup.FirstRunPromptUseCase
import app.reservation.ReservationLookupUseCase
import app.reservation.UpcomingReservationsViewModel
import search.FetchRecentSearchUseCase
import app.session.PreferenceStorage
import app.subscriptions.FetchSubscriptionsUseCase
import transactions.TransactionsUseCase
import app.trip.CheckTripToShowUseCase
import app.trip.TripState
import trip.HasUpcomingStayUseCase
import app.helpers.DateFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The class implements HomeActionListener, so the cards it builds report their taps back to it.
 * shouldShowTrackingNoticeUseCase is used only during construction and is therefore not kept as a
 * property.
 */
@HiltViewModel
class HomeFragmentViewModel @Inject constructor(
    private val loginTracker: LoginTracker,
    private val memberUseCase: MemberUseCase,
    private val fetchPromotionUseCase: FetchPromotionUseCase,
    private val homeFragmentItemsUseCase: HomeCardsBuilder,
    private val upcomingReservationsUseCase: UpcomingReservationsViewModel,
    private val facilitiesUseCase: FacilitiesUseCase,
    private val geoFencesUseCase: GpsStateUseCase,
    private val reservationDetailsUseCase: ReservationLookupUseCase,
    private val fetchSubscriptionsUseCase: FetchSubscriptionsUseCase,
    private val checkRateAppUseCase: FirstRunPromptUseCase,
    private val transactionsUseCase: TransactionsUseCase,
    private val checkIfThereIsTripToShow: CheckTripToShowUseCase,
    private val fetchBottomBannerUseCase: FetchBottomBannerUseCase,
    private val fetchRecentSearchUseCase: FetchRecentSearchUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val analyticsHelper: AnalyticsLogger,
    private val hasUpcomingStayUseCase: HasUpcomingStayUseCase,
    shouldShowTrackingNoticeUseCase: MembershipAgeChecker
) : ViewModel(), HomeActions.HomeActionListener {
    /**
     * Exposed as a read-only Flow; only this class writes the state.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: Flow<UiState> = _uiState

    /**
     * Each observer writes its slice with update, which reruns its lambda on a conflicting write,
     * so no writer overwrites another's fields. Because StateFlow skips values equal to the
     * current one, a write that changes nothing does not rerun processInternalState.
     */
    private val internalState = MutableStateFlow(InternalState())

    /**
     * One-shot navigation requests; whatever collects navigationEvents maps each one to a screen.
     */
    sealed interface NavEvent {
        data class OpenLink(val url: String) : NavEvent
        data object NavToSignIn : NavEvent
        data object NavToSignUp : NavEvent
        data object NavToTermsConditions : NavEvent
        data object NavToPrivacyPolicy : NavEvent
        data class NavToSubscription(val id: Long) : NavEvent
        data class NavToShuttleFinder(val gpsId: Int): NavEvent
        data object NavToMySubscriptions : NavEvent
        data object NavToMobileCheckout : NavEvent
        // An empty promo code is a plain reservation; a promotion's MobileAppReserve action
        // supplies its own code.
        data class Reserve(val promoCode: String = "") : NavEvent
        data object NavToMyAccount : NavEvent
        data object NavToMyTrips : NavEvent
        data class NavToReservation(val reservationId: Long, val customerId: Int) : NavEvent
        // Either id may be null, because the trip being shown may come from a reservation, a
        // transaction or both.
        data class NavToTripDetails(
            val reservationId: Long?,
            val transactionId: String? = null
        ) : NavEvent

        // checkIn and checkOut are the Long values that DateFormatter derives from a recent
        // search's date strings.
        data class NavToCarCare(
            val airportId: Long,
            val airportCode: String?,
            val checkIn: Long,
            val checkOut: Long,
            val facilityId: Long?,
            val parkingId: Long?,
            val isPrepaid: Boolean,
        ) : NavEvent
    }

    /**
     * With no replay, an event emitted while nothing collects is dropped. Each emit runs in its
     * own coroutine so click handlers return without suspending.
     */
    private val _navigationEvents = MutableSharedFlow<NavEvent>()
    val navigationEvents: Flow<NavEvent> = _navigationEvents
    /**
     * The pending homepage_loaded log. onHomeShown replaces it, and the auto-navigation branch
     * cancels it after logging directly.
     */
    private var debounceJob: Job? = null
    /**
     * The current recent-search observer; onHomeShown replaces it and onCleared cancels it.
     */
    private var searchJob: Job? = null

    /**
     * Everything the screen renders. The one-shot fields (trackScreen, dialogs, start alert) stay
     * set until the screen calls the matching clear or dismiss method.
     */
    data class UiState(
        val items: List<HomeItem> = emptyList(),
        val bottomBanner: BottomBanner? = null,
        val isLoggedIn: Boolean = false,
        val showTrackingNoticeDialog: Boolean = false,
        val showRateAppDialog: Boolean = false,
        val showStartAppAlert: ShowStartAppAlert? = null,
        val trackScreen: TrackScreen? = null,
    ) {
        data class TrackScreen(@StringRes val nameResId: Int)
        data class ShowStartAppAlert(val text: String)
    }

    /**
     * A null list means not loaded yet or cleared by a login change, while an empty list means
     * loaded with nothing; processInternalState's trip check relies on that difference.
     */
    private data class InternalState(
        val member: Member? = null,
        val promotion: Promotion? = null,
        val facilities: List<Facility>? = null,
        val reservations: List<Reservation>? = null,
        val subscriptions: List<MonthlySubscription>? = null,
        val closestReservation: ReservationDetails? = null,
        val items: List<HomeItem> = emptyList(),
        val userLocation: Location? = null,
        val geoFences: List<GeoFence>? = null,
        val transactions: List<Transaction>? = null,
        val isTripShown: Boolean = false,
        val isDestinationHome: Boolean = false,
        val recentSearch: RecentSearch? = null,
    )


    /**
     * The observers are started before processInternalState, and all of them are launched in
     * viewModelScope. Each one only writes into internalState, and processInternalState turns
     * those writes into UI state.
     */
    init {
        observeLoginAndPromotion()
        observeGeoFences()
        observeReservations()
        observeFacilities()
        observeSubscriptions()
        observeTransactions()
        checkStartAppAlert()
        processInternalState()

        // Shows the tracking notice dialog when required.
        if (shouldShowTrackingNoticeUseCase.isOneYearMember()) {
            // Set only at construction, so the dialog flag stays true until
            // dismissTrackingNoticeDialog clears it.
            _uiState.update { it.copy(showTrackingNoticeDialog = true) }
        }
    }

    /**
     * Called on every state emission, so these analytics settings follow the latest trip status,
     * upcoming-stay check, promotion and banner.
     */
    private fun trackHomeScreen(
        tripToShow: TripState?,
        internalState: InternalState,
        bottomBanner: BottomBanner?
    )
    {
        // Receives the trip status, or null when no trip is found, on every state emission.
        this.analyticsHelper.setEventListener(
            tripToShow?.status
        )
        // has_upcoming_stay is the use case's check over the current transactions and
        // reservations, sent as the string true or false.
        this.analyticsHelper.setUserProperty(
            hasUpcomingStayUseCase.check(internalState.transactions, internalState.reservations).toString(), "has_upcoming_stay"
        )
        // setAnalyticsEnabled receives true only while a promotion is loaded in the state.
        this.analyticsHelper.setAnalyticsEnabled(
            internalState.promotion != null
        )
        // has_bottom_banner is true whenever this emission fetched a banner.
        this.analyticsHelper.setUserProperty(
            (bottomBanner != null).toString(), "has_bottom_banner"
        )
    }

    /**
     * Reads the login flag from preferences at call time, not the loaded member, so the screen
     * name is right even before the member arrives. The value stays until clearTrackScreen.
     */
    private fun updateTrackScreen() {
        _uiState.update {
            it.copy(
                trackScreen = UiState.TrackScreen(
                    if (preferenceStorage.isLoggedIn()) R.string.homepage_tps_home_member else R.string.homepage_tps_home_guest
                )
            )
        }
    }

    // Logs the home screen event once the internal state has settled for two seconds.
    private fun trackHomeScreenLoaded() {
        debounceJob?.cancel()
        // The log fires only after internalState has stayed unchanged for 2000 ms, and take(1)
        // limits it to one event. Calling this again cancels the previous wait, so each
        // onHomeShown starts a fresh 2-second window.
        debounceJob = internalState
            .debounce(2000L)
            .take(1)
            .onEach { analyticsHelper.logScreenView(R.string.homepage_loaded) }
            .launchIn(viewModelScope)
    }

    // Shows the start-up alert text once, if one is configured.
    private fun checkStartAppAlert() {
        val config = AppConfig
        // The shown flag lives on the shared AppConfig object, not in this ViewModel. The alert
        // therefore appears once per process even if the ViewModel is recreated. Blank text never
        // shows an alert.
        if (!config.startAppAlertShown && config.startAppAlertText.isNotBlank()) {
            // The flag is set before the UI update, so a second ViewModel created in the same
            // process skips the alert.
            config.startAppAlertShown = true
            _uiState.update {
                it.copy(showStartAppAlert = UiState.ShowStartAppAlert(AppConfig.startAppAlertText))
            }
        }
    }

    /**
     * Every emission's data replaces facilities, null included, so a resource without data clears
     * the list until the next load; the false flag is passed to the use case as is.
     */
    private fun observeFacilities() {
        facilitiesUseCase.observe(false)
            .map { it.data }
            .onEach { facilities ->
                internalState.update {
                    it.copy(facilities = facilities)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * "Closest" is simply the first element, so it depends on the order the use case returns. Null
     * or empty input gives null without a lookup.
     */
    private suspend fun findClosestReservation(reservations: List<Reservation>?): ReservationDetails? {
        return reservations?.firstOrNull()?.let {
            fetchReservationById(it.id)
        }
    }

    /**
     * Follows the same pattern as facilities: each emission's data, null included, replaces the
     * geofences used for the bottom banner.
     */
    private fun observeGeoFences() {
        geoFencesUseCase.observe(false)
            .map { it.data }
            .onEach { fences ->
                internalState.update {
                    it.copy(geoFences = fences)
                }
            }
            .launchIn(viewModelScope)
    }


    /**
     * The reset in onEach runs before the filter, so logging out clears the member and replaces
     * the promotion with the guest one. Only logged-in values reach flatMapLatest, which restarts
     * member observation on each new login. A null member leaves the promotion null.
     */
    private fun observeLoginAndPromotion() {
        loginTracker.observe()
            .onEach { isLoggedIn ->
                if (isLoggedIn) {
                    internalState.update {
                        it.copy(
                            member = null,
                            promotion = null
                        )
                    }
                } else {
                    // Guests get the general promotion.
                    internalState.update {
                        // The suspending fetch runs inside update, so a retried update fetches
                        // again. The same fetch(null) call is made once a member loads.
                        it.copy(
                            member = null,
                            promotion = fetchPromotionUseCase.fetch(null)
                        )
                    }
                }
            }
            .filter { it }
            .flatMapLatest { memberUseCase.observe(Unit) }
            .map { it.data }
            .onEach { member ->
                internalState.update { oldState ->
                    oldState.copy(
                        // Checked as update runs (again when it retries), so a member that a late
                        // load brings, or that waited on its promotion, is not shown after a sign-out.
                        member = member?.takeIf { preferenceStorage.isLoggedIn() },
                        promotion = member?.let { fetchPromotionUseCase.fetch(null) }
                    )
                }
            }
            .launchIn(viewModelScope)
    }



    /**
     * Uses the same pattern as the other observers: every login change clears subscriptions, only
     * logged-in changes subscribe, and flatMapLatest drops the previous subscription.
     */
    private fun observeSubscriptions() {
        loginTracker.observe()
            .onEach {
                internalState.update { oldState ->
                    oldState.copy(
                        subscriptions = null
                    )
                }
            }
            .filter { it }
            .flatMapLatest { fetchSubscriptionsUseCase.observe(Unit) }
            .map { it.data }
            .onEach { subscriptions ->
                internalState.update { oldState ->
                    oldState.copy(
                        // Checked as update runs, so subscriptions that a late load brings are not
                        // shown after a sign-out.
                        subscriptions = subscriptions?.takeIf { preferenceStorage.isLoggedIn() }
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The combine below also listens to internalState, so its own write triggers it again; the
     * second pass filters the same inputs into an equal list, StateFlow drops the equal value, and
     * the loop stops after one extra pass.
     */
    private fun observeTransactions() {
        // Every login change first resets transactions to null. After that, only a logged-in state
        // subscribes to the use case. flatMapLatest drops the previous subscription on each
        // change.
        val transactionsFlow = loginTracker.observe()
            .onEach {
                internalState.update { oldState ->
                    oldState.copy(
                        transactions = null
                    )
                }
            }
            .filter { it }
            .flatMapLatest { transactionsUseCase.observe(Unit) }
            .map { it.data }

        // Only transactions without a matching upcoming reservation are kept.
        combine(transactionsFlow, internalState) { transactions, state -> transactions to state.reservations }
            .map { (transactions, reservations) -> filterUnmatchedTransactions(transactions, reservations) }
            .onEach { transactions ->
                internalState.update { oldState ->
                    oldState.copy(
                        transactions = transactions
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Unlike the flows above, map calls a one-shot suspending fetch per logged-in change instead
     * of subscribing, so recent searches refresh only when the screen is shown or login changes.
     */
    private fun observeSearch() {
        // onHomeShown can be called many times. Cancelling the previous job keeps only one login
        // observer for recent searches. Recent searches are fetched again each time the screen is
        // shown, unlike the other data, which is observed from init.
        searchJob?.cancel()
        searchJob = loginTracker.observe()
            .onEach {
                internalState.update { oldState ->
                    oldState.copy(
                        recentSearch = null
                    )
                }
            }
            .filter { it }
            .map { fetchRecentSearchUseCase.fetch(Unit) }
            .onEach { recentSearch ->
                internalState.update { oldState ->
                    oldState.copy(
                        recentSearch = recentSearch
                    )
                }
                // The fetched search is also handed to analytics, null included, each time it is
                // written.
                analyticsHelper.setRecentSearch(recentSearch)
            }
            .launchIn(viewModelScope)
    }

    /**
     * A login change clears reservations and the closest reservation and re-arms isTripShown. This
     * lets a trip be auto-shown again for the next account.
     */
    private fun observeReservations() {
        loginTracker.observe()
            .onEach {
                // Resetting isTripShown here is what allows a trip to be auto-shown again for the
                // next account.
                internalState.update { oldState ->
                    oldState.copy(
                        reservations = null,
                        closestReservation = null,
                        isTripShown = false
                    )
                }
            }
            .filter { it }
            .flatMapLatest { upcomingReservationsUseCase.observe(Unit) }
            .map { it.data }
            .onEach { reservations ->
                internalState.update { oldState ->
                    // Checked after the closest reservation's load (again when update retries), so
                    // reservations that a late load brings are not shown after a sign-out.
                    val closestReservation = findClosestReservation(reservations)
                    // Read once after the suspending lookup, so the reservations and the closest
                    // reservation are kept or dropped together.
                    val signedIn = preferenceStorage.isLoggedIn()
                    oldState.copy(
                        reservations = reservations?.takeIf { signedIn },
                        closestReservation = closestReservation?.takeIf { signedIn }
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The search observer restarts last; the internalState writes it makes restart the debounce
     * window, so homepage_loaded waits until the state, recent search included, has been still for
     * two seconds.
     */
    fun onHomeShown() {
        updateTrackScreen()
        trackHomeScreenLoaded()
        observeSearch()
    }

    /**
     * Each tap handler logs its analytics event synchronously and then launches the navigation
     * emit.
     */
    fun onReserveClick() {
        analyticsHelper.logSelectMainContent(R.string.homepage_tap_reserve)



        viewModelScope.launch {
            _navigationEvents.emit(NavEvent.Reserve())
        }
    }


    fun onSignInClick() {
        analyticsHelper.logSelectMainContent(R.string.homepage_tap_sign_in)



        viewModelScope.launch {
            _navigationEvents.emit(NavEvent.NavToSignIn)
        }
    }



    /**
     * The subscription screen is opened by the subscription's id only.
     */
    override fun onSubscriptionClick(subscription: MonthlySubscription) {

        analyticsHelper.logSelectMainContent(R.string.homepage_tap_subscription_card)

        viewModelScope.launch {
            _navigationEvents.emit(NavEvent.NavToSubscription(subscription.id))
        }
    }



    fun onTermsConditionsClick() {
        viewModelScope.launch {
            _navigationEvents.emit(NavEvent.NavToTermsConditions)
        }
    }

    fun onPrivacyPolicyClick() {
        viewModelScope.launch {
            _navigationEvents.emit(NavEvent.NavToPrivacyPolicy)
        }
    }

    /**
     * Every promotion action maps to one event: a custom URL opens as a link, sign-up opens
     * sign-up, and reserve carries the action's promo code.
     */
    override fun onPromotionAction(action: Promotion.PromotionAction) {
        analyticsHelper.logSelectMainContent(R.string.homepage_promotion_action)

        viewModelScope.launch {
            when (action) {
                is Promotion.PromotionAction.CustomUrl -> _navigationEvents.emit(NavEvent.OpenLink(action.url))
                is Promotion.PromotionAction.MobileAppSignUp -> _navigationEvents.emit(NavEvent.NavToSignUp)
                is Promotion.PromotionAction.MobileAppReserve -> _navigationEvents.emit(NavEvent.Reserve(action.promoCode))
            }
        }
    }



    /**
     * Only a true result sets the flag; a false result does not clear a dialog that is already
     * pending.
     */
    fun checkRateAppPrompt() {
        viewModelScope.launch {
            val showDialog = checkRateAppUseCase.executeSuspend(Unit)
            // Compared with true so that a null result does not show the dialog.
            if (showDialog.data == true) {
                _uiState.update { it.copy(showRateAppDialog = true) }
            }
        }
    }

    /**
     * This flag gates auto-navigation in processInternalState, and changing it reruns that
     * processing, so a trip found earlier can navigate once home becomes current.
     */
    fun setDestinationHome(value: Boolean) {
        internalState.update {
            it.copy(
                isDestinationHome = value
            )
        }
    }

    fun saveRateAppTimestamp() {
        preferenceStorage.lastShownTrackingNoticeMillis = System.currentTimeMillis()
    }


    /**
     * The location feeds both the bottom banner and the cards on the next processing pass; null is
     * allowed.
     */
    fun setUserLocation(location: Location?) {
        internalState.update {
            it.copy(userLocation = location)
        }
    }

    /**
     * These clear methods reset one-shot fields once the screen has handled them; StateFlow
     * replays its latest value to a new collector, so an uncleared field would fire again.
     */
    fun clearTrackScreen() {
        _uiState.update { it.copy(trackScreen = null) }
    }

    fun dismissTrackingNoticeDialog() {
        _uiState.update { it.copy(showTrackingNoticeDialog = false) }
    }


    fun dismissRateAppDialog() {
        _uiState.update { it.copy(showRateAppDialog = false) }
    }

    fun clearStartAppAlert() {
        _uiState.update { it.copy(showStartAppAlert = null) }
    }

    override fun onMobileCheckoutClick() {
        analyticsHelper.logSelectMainContent(R.string.homepage_tap_mobile_checkout)


        viewModelScope.launch { _navigationEvents.emit(NavEvent.NavToMobileCheckout) }
    }

    override fun onMySubscriptionsClick() {
        analyticsHelper.logSelectMainContent(R.string.homepage_tap_my_account)

        viewModelScope.launch { _navigationEvents.emit(NavEvent.NavToMySubscriptions) }
    }

    /**
     * The analytics event is logged before the dates are parsed and the event is built.
     */
    override fun onSearchSubmit(search: RecentSearch) {
        analyticsHelper.logSelectMainContent(R.string.homepage_tap_search)

        // A missing date is passed as an empty string to the formatter with this pattern.
        val checkIn = DateFormatter.formatJsonFormatDate(search.checkInDate ?: "", "yyyy-MM-dd'T'HH:mm:ss")
        val checkOut = DateFormatter.formatJsonFormatDate(search.checkOutDate ?: "", "yyyy-MM-dd'T'HH:mm:ss")

        viewModelScope.launch {
            // The search's ids pass through unchanged, and a null isPrepaid counts as false.
            _navigationEvents.emit(
                NavEvent.NavToCarCare(
                    airportId = search.airportId,
                    airportCode = search.airportCode,
                    checkIn = checkIn,
                    checkOut = checkOut,
                    facilityId = search.facilityId,
                    parkingId = search.facilityParkingId,
                    isPrepaid = search.isPrepaid == true
                )
            )
        }
    }

    fun onMyAccountClick() {
        analyticsHelper.logSelectMainContent(R.string.homepage_tap_my_account)

        viewModelScope.launch { _navigationEvents.emit(NavEvent.NavToMyAccount) }
    }

    override fun onMyTripsClick() {
        analyticsHelper.logSelectMainContent(R.string.homepage_tap_my_trips)

        viewModelScope.launch { _navigationEvents.emit(NavEvent.NavToMyTrips) }
    }
    override fun onShuttleFinderClick(gpsId: Int) {
        analyticsHelper.logSelectMainContent(R.string.homepage_tap_shuttle_finder)

        viewModelScope.launch {
            _navigationEvents.emit(NavEvent.NavToShuttleFinder(gpsId))
        }
    }
    /**
     * The full details are loaded first because the trip check needs them; a failed lookup passes
     * null to the check.
     */
    override fun onReservationClick(reservation: Reservation) {
        viewModelScope.launch {
            val details = fetchReservationById(reservation.id)
            // Read after the lookup finishes, so a member that loaded during it is used.
            val member = internalState.value.member
            // Looks up full details so the trip check can decide between trip details and the
            // plain reservation screen.
            val uiStatus = checkIfThereIsTripToShow(details)

            // When a trip state exists, the tap goes to trip details with analytics tagged by its
            // status; otherwise it goes to the plain reservation screen.
            if (uiStatus != null) {
                val tag = when (uiStatus.status) {
                    TripState.TripStatus.Upcoming -> R.string.homepage_main_banner_upcoming
                    TripState.TripStatus.CheckedIn -> R.string.homepage_main_banner_checked_in
                    TripState.TripStatus.ToReturn -> R.string.homepage_main_banner_to_return
                }
                analyticsHelper.logSelectMainContent(tag, reservation.id)

                // Emitted in a separate coroutine, so this one finishes without waiting for a
                // collector to take the event.
                viewModelScope.launch {
                    _navigationEvents.emit(NavEvent.NavToTripDetails(reservation.id))
                }
            } else {
                // Normal reservation details navigation
                val customerId = member?.customerId ?: return@launch
                // Reached only with a loaded member; without one the tap emits nothing, because
                // the reservation screen needs the customer id.
                viewModelScope.launch {
                    _navigationEvents.emit(
                        NavEvent.NavToReservation(
                            reservation.id,
                            customerId
                        )
                    )
                }
            }
        }
    }

    /**
     * Launches the emit on its own, so processInternalState goes on to set isTripShown without
     * waiting for a collector to take the event.
     */
    private fun emitNavEvent(event: NavEvent) {
        viewModelScope.launch {
            _navigationEvents.emit(event)
        }
    }

    /**
     * The lookup is awaited with the id paired with false; the data is null when the lookup fails
     * or finds nothing.
     */
    private suspend fun fetchReservationById(reservationId: Long): ReservationDetails? {
        val result = reservationDetailsUseCase.awaitValue(Pair(reservationId, false))
        return result.data
    }

    private fun filterUnmatchedTransactions(
        transactions: List<Transaction>?,
        reservations: List<Reservation>?
    ): List<Transaction>? {
        // A null reservation list gives null rather than the unfiltered transactions. Downstream
        // code therefore keeps seeing "not loaded" until reservations arrive; an empty list is a
        // loaded state.
        if (reservations == null) return null
        // Each transaction is kept only when no reservation has its reservationId; for example,
        // transactions for reservations 5 and 9 with reservations [9] leave only the one for 5.
        return transactions?.filter { transaction ->
            reservations.firstOrNull { it.id == transaction.reservationId } == null
        }
    }

    /**
     * Uses the same status-to-string mapping as onReservationClick, but logs without a reservation
     * id, for auto-navigation.
     */
    private fun showTripStatusMessage(status: TripState.TripStatus) {
        val stringResId = when (status) {
            TripState.TripStatus.Upcoming -> R.string.homepage_main_banner_upcoming
            TripState.TripStatus.CheckedIn -> R.string.homepage_main_banner_checked_in
            TripState.TripStatus.ToReturn -> R.string.homepage_main_banner_to_return
        }

        this.analyticsHelper.logSelectMainContent(stringResId)
    }

    /**
     * Runs once for every new InternalState value. Each emission rebuilds the cards and the bottom
     * banner and re-evaluates the trip to show. The update at the end of the trip branch writes
     * back into the same flow, so this block runs again right after it.
     */
    private fun processInternalState() {
        // The bottom banner is fetched again on every emission from the whole state, so a change
        // to location or geofences alone re-fetches it.
        internalState
            .onEach { internalState ->
                val bottomBanner = fetchBottomBannerUseCase.fetchBanner(
                    reservations = internalState.reservations,
                    transactions = internalState.transactions,
                    member = internalState.member,
                    facilities = internalState.facilities,
                    geoFences = internalState.geoFences,
                    userLocation = internalState.userLocation,
                )

                // Transactions here were already filtered in observeTransactions, so this is the
                // first one without a matching reservation. It is null when the list is null or
                // empty.
                val matchedTransaction =
                    internalState.transactions?.firstOrNull()

                // The check gets the closest reservation and the first unmatched transaction, and
                // either may be null; a null result means no trip.
                val tripToShow = checkIfThereIsTripToShow(
                    reservation = internalState.closestReservation,
                    transaction = matchedTransaction,
                )

                // Analytics properties are refreshed on every emission, before any
                // auto-navigation.
                trackHomeScreen(
                    tripToShow = tripToShow,
                    internalState = internalState,
                    bottomBanner = bottomBanner
                    )

                // Auto-navigation to trip details happens at most once per login state.
                // isTripShown is set below and is reset only by observeReservations when login
                // changes. Transactions and reservations must both be non-null, meaning both were
                // loaded for a logged-in user, so the check never runs on the cleared,
                // not-yet-loaded state. It also requires the home destination to be current, as
                // reported through setDestinationHome.
                if (!internalState.isTripShown &&
                    internalState.transactions != null &&
                    tripToShow != null &&
                    internalState.reservations != null &&
                    internalState.isDestinationHome
                ) {
                    // The loaded event is logged here directly. The pending debounced log is then
                    // cancelled so homepage_loaded is not sent a second time.
                    analyticsHelper.logScreenView(R.string.homepage_loaded)
                    debounceJob?.cancel()
                    // A trip with a null status skips the status log but still navigates.
                    tripToShow.status?.let { showTripStatusMessage(it) }

                    // Trip details get whichever of the reservation and transaction ids the trip
                    // state holds.
                    emitNavEvent(
                        NavEvent.NavToTripDetails(
                            reservationId = tripToShow.reservationDetails?.id,
                            transactionId = tripToShow.transaction?.id
                        )
                    )

                    // Setting this flag is what stops the next emission, triggered by this same
                    // update, from navigating again.
                    this@HomeFragmentViewModel.internalState.update {
                        // Targets the class's flow rather than the lambda's snapshot that has the
                        // same name; the copy is based on the latest value, so writes made
                        // meanwhile are kept.
                        it.copy(isTripShown = true)
                    }

                }

                // The cards are built from this emission's snapshot. The transactions go in as
                // scoredAirports and the facilities as shuttleAirports, and isLoggedIn follows
                // whether a member has loaded, not the preference flag.
                _uiState.update {
                    it.copy(
                        items = homeFragmentItemsUseCase.buildHomeCards(
                            member = internalState.member,
                            scoredAirports = internalState.transactions,
                            reservations = internalState.reservations,
                            historicSubscriptions = internalState.subscriptions,
                            promotion = internalState.promotion,
                            userLocation = internalState.userLocation,
                            shuttleAirports = internalState.facilities,
                            recentSearchParams = internalState.recentSearch,
                            listener = this@HomeFragmentViewModel
                        ),
                        bottomBanner = bottomBanner,
                        isLoggedIn = internalState.member != null
                    )
                }
            }
            .launchIn(viewModelScope)
    }


    /**
     * The other collectors end with viewModelScope; searchJob is also cancelled explicitly here.
     */
    override fun onCleared() {
        super.onCleared()
        searchJob?.cancel()
    }
}
