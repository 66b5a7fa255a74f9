/*
 * Builds the home screen's state from many use-case streams: login state, member, transactions,
 * upcoming reservations, facilities, geofences, device location, banners and subscriptions. Most
 * of the wiring sits in the init blocks as chains of MediatorLiveData. An outer callback registers
 * an inner source through LiveDataUtils.replaceSource, so the inner callback sees the latest outer
 * value. Derived values such as activeTransaction, currentReservation, isBdl and selectedFacility
 * drive the two buttons, the QR code, the banner and the facility text. applyLoginState refreshes
 * every member-specific use case, while the click callbacks only set Event values. Property
 * initializers and init blocks run top to bottom, so every source must be declared above the code
 * that wires it.
 */
package com.selnofen.tpscustomer.ui.home

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import ac.FacilityIds
import ac.LocationHelper
import bb.EmergencyMessageUseCase
import app.session.PreferenceStorage
import cc.ToggleProvider
import cd.Airport
import app.coupons2.CreditCard
import cd.EmergencyMessage
import app.coupons2.Facility
import cd.GeoFence
import cd.HomeBanner
import cd.HomeScreenItem
import cd.HomeScreenModel
import app.coupons2.Member
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import app.coupons2.Resource
import cd.Subscription
import cd.TierInfo
import cd.Transaction
import com.selnofen.tpscustomer.R
import db.AirportUseCase
import db.FacilitiesUseCase
import ea.AppState
import app.event.Event
import ec.Result
import fb.GeofencesUseCase
import gb.HomeScreenItemsParams
import gb.HomeScreenItemsUseCase
import gb.HomeScreenReservationsUseCase
import gb.HomeScreenSubscriptionsUseCase
import hb.HomeBannerUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.member.MemberUseCase
import lb.TierStatusUseCase
import lc.ShuttleGuestsHelper
import ob.CreditCardsUseCase
import qb.QrBitmapRequest
import qb.QrBitmapUseCase
import rb.ClosestUpcomingReservationUseCase
import rb.ReservationDetailsUseCase
import rb.UpcomingReservationUseCase
import rb.UpcomingReservationsRequest
import sa.RateAppUseCase
import sb.FetchSubscriptionsUseCase
import ub.TransactionsRequest
import ub.TransactionsUseCase
import app.util.LiveDataUtils

class HomeScreenViewModel(private val context: Context,
                          private val emergencyMessageUseCase: EmergencyMessageUseCase,
                          private val creditCardsUseCase: CreditCardsUseCase,
                          private val transactionsUseCase: TransactionsUseCase,
                          private val geofencesUseCase: GeofencesUseCase,
                          private val upcomingReservationUseCase: UpcomingReservationUseCase,
                          facilitiesUseCase: FacilitiesUseCase,
                          private val airportUseCase: AirportUseCase,
                          private val preferenceStorage: PreferenceStorage,
                          private val homeBannerUseCase: HomeBannerUseCase,
                          private val qrBitmapUseCase: QrBitmapUseCase,
                          private val homeScreenItemsUseCase: HomeScreenItemsUseCase,
                          private val homeScreenReservationsUseCase: HomeScreenReservationsUseCase,
                          private val closestUpcomingReservationUseCase: ClosestUpcomingReservationUseCase,
                          private val tierStatusUseCase: TierStatusUseCase,
                          private val rateAppUseCase: RateAppUseCase,
                          private val memberUseCase: MemberUseCase,
                          private val toggleProvider: ToggleProvider,
                          private val reservationDetailsUseCase: ReservationDetailsUseCase,
                          private val fetchSubscriptionsUseCase: FetchSubscriptionsUseCase,
                          private val homeScreenSubscriptionsUseCase: HomeScreenSubscriptionsUseCase) :
    ViewModel(), HomeScreenViewModelCallbacks {

    // These labels are read from resources once, when the view model is built. Buttons created
    // later reuse these strings.
    private val currentReservationLabel = context.getString(R.string.home_screen_button_current_reservation)
    private val reserveLabel = context.getString(R.string.home_screen_button_reserve)
    private val mobileCheckoutLabel = context.getString(R.string.mobile_checkout)
    private val mcBdlLabel = context.getString(R.string.home_screen_right_button_mc_bdl)
    // This is the label for the initial FacilityInfo right button.
    private val defaultButtonText: CharSequence = HomeScreenTextFormatter.defaultText(context)

    private val _loginEvent = MutableLiveData<Event<Unit>>()
    val loginEvent: LiveData<Event<Unit>>
        get() = _loginEvent

    // Starts from the stored login flag. Only applyLoginState writes it afterwards, and most
    // login-dependent mediators below hang off this value.
    private val loggedInState = MutableLiveData(preferenceStorage.isLoggedIn())
    val loggedIn: LiveData<Boolean> = loggedInState

    private val _itemClickEvent = MutableLiveData<Event<HomeScreenItem>>()
    val itemClickEvent: LiveData<Event<HomeScreenItem>>
        get() = _itemClickEvent

    // Starts at 4, which is the same value selectDefaultTab sends through switchTabEvent.
    private val selectedTab = MutableLiveData(4)
    override val selectedTabLive: LiveData<Int> = selectedTab

    private val _switchTabEvent = MutableLiveData<Event<Int>>()
    val switchTabEvent: LiveData<Event<Int>>
        get() = _switchTabEvent

    private val _reservationsEvent = MutableLiveData<Event<Unit>>()
    val reservationsEvent: LiveData<Event<Unit>>
        get() = _reservationsEvent

    private val _transactionsEvent = MutableLiveData<Event<Unit>>()
    val transactionsEvent: LiveData<Event<Unit>>
        get() = _transactionsEvent

    private val _notificationsEvent = MutableLiveData<Event<Unit>>()
    val notificationsEvent: LiveData<Event<Unit>>
        get() = _notificationsEvent

    private val _settingsEvent = MutableLiveData<Event<Unit>>()
    val settingsEvent: LiveData<Event<Unit>>
        get() = _settingsEvent

    private val _banner = MediatorLiveData<HomeBanner?>()
    val banner: LiveData<HomeBanner?>
        get() = _banner

    private val _showBanner = MediatorLiveData<Boolean>()
    val showBanner: LiveData<Boolean>
        get() = _showBanner

    private val _bannerClickEvent = MutableLiveData<Event<HomeBanner>>()
    val bannerClickEvent: LiveData<Event<HomeBanner>>
        get() = _bannerClickEvent

    // homeBannerUseCase writes into this. _banner copies the data only once a result is finished.
    private val bannerResult = MediatorLiveData<Result<HomeBanner>>()

    // Starts at null, so hasEmergencyMessage is false until observeEmergencyMessage delivers a
    // message.
    private val _emergencyMessage = MediatorLiveData<EmergencyMessage?>().apply { value = null }
    val emergencyMessage: LiveData<EmergencyMessage?> = _emergencyMessage

    private val _emergencyMessageClickEvent = MutableLiveData<Event<EmergencyMessage>>()
    val emergencyMessageClickEvent: LiveData<Event<EmergencyMessage>>
        get() = _emergencyMessageClickEvent

    private val geofencesResource: LiveData<Resource<List<GeoFence>>> = geofencesUseCase.observe()
    // Keeps only the resource's data, so a loading or failed resource with no data maps to null.
    private val geofences: LiveData<List<GeoFence>?> = LiveDataUtils.map(geofencesResource) { it?.data }

    // This is the first active transaction of the member, or null. Many derived values (buttons,
    // isBdl, facility text, showMyAccount) read it.
    private val activeTransaction = MediatorLiveData<Transaction?>().apply { value = null }
    private val facilityGeofence = MediatorLiveData<GeoFence?>()

    private val facilities: LiveData<List<Facility>?> =
        LiveDataUtils.map(facilitiesUseCase.observe()) { it?.data }

    init {
        // Runs right after facilities is created, so the facility request starts with the observed
        // mapping already in place.
        facilitiesUseCase.execute(false)
    }

    private val creditCards = MediatorLiveData<List<CreditCard>>()
    private val locationLive = MutableLiveData<Location?>().apply { value = null }
    // This is the facility whose id matches the active transaction's facilityId. It feeds the home
    // items, the selected facility and the geofence lookup.
    private val transactionFacility = MediatorLiveData<Facility?>().apply { value = null }

    private val facilitySelectedState = MediatorLiveData<Boolean>()
    override val facilitySelected: LiveData<Boolean> = facilitySelectedState

    // Starts false, and onFacilityClicked reads it directly. It changes only when both a location
    // and a geofence are known.
    private val atFacility = MediatorLiveData<Boolean>().apply { value = false }

    private val upcomingReservationsResource: LiveData<Resource<List<Reservation>>> =
        upcomingReservationUseCase.observe()
    // Starts empty so the closest-reservation and reservation-item chains have a list even before
    // login.
    private val upcomingReservations = MediatorLiveData<List<Reservation>>().apply { value = emptyList() }

    // Copied from AppState once at construction. Later changes to AppState.greeting are not picked
    // up here.
    private val greetingState = MutableLiveData<CharSequence>(AppState.greeting)
    val greeting: LiveData<CharSequence> = greetingState

    private val _helpEvent = MutableLiveData<Event<Unit>>()
    val helpEvent: LiveData<Event<Unit>>
        get() = _helpEvent

    private val qrCodeValue = MediatorLiveData<String?>()
    private val memberIdLive = MutableLiveData<Int>()
    private val qrBitmapResult = MediatorLiveData<Result<Bitmap>>()
    // This is the upcoming reservation that belongs to the active transaction. It is set by the
    // left-button chain and drives canCheckIn and the left button.
    private val currentReservation = MediatorLiveData<Reservation?>().apply { value = null }
    private val canCheckIn = MediatorLiveData<Boolean>().apply { value = false }
    private val reservationDetails = MutableLiveData<ReservationDetails?>(null)

    // Starts as Reserve, so the button has content before any reservation or transaction arrives.
    private val _leftButton = MediatorLiveData<HomeScreenModel>().apply {
        value = HomeScreenModel.Reserve(reserveLabel)
    }
    val leftButton: LiveData<HomeScreenModel> = _leftButton

    // Starts as FacilityInfo with the cached default text. buildRightButton replaces it once isBdl
    // and activeTransaction emit.
    private val _rightButton = MediatorLiveData<HomeScreenModel>().apply {
        value = HomeScreenModel.FacilityInfo(defaultButtonText)
    }
    val rightButton: LiveData<HomeScreenModel> = _rightButton

    private val _buttonClickEvent = MutableLiveData<Event<HomeScreenModel>>()
    val buttonClickEvent: LiveData<Event<HomeScreenModel>>
        get() = _buttonClickEvent

    private val _qrBitmap = MediatorLiveData<Bitmap>()
    val qrBitmap: LiveData<Bitmap>
        get() = _qrBitmap

    private val _homeScreenCards = MediatorLiveData<List<HomeScreenCard>>()
    val homeScreenCards: LiveData<List<HomeScreenCard>>
        get() = _homeScreenCards

    private val homeScreenItemsParams = MediatorLiveData<HomeScreenItemsParams>()
    private val homeScreenCardsResult = MediatorLiveData<Result<List<HomeScreenCard>>>()
    // Filled from closestReservationResult. It stays null when the use case reports an error.
    private val closestReservation = MediatorLiveData<Reservation?>().apply { value = null }
    private val hasActiveTransaction = MediatorLiveData<Boolean>().apply { value = false }

    private val _reservationItems = MediatorLiveData<List<HomeScreenReservationItem>>()
    val reservationItems: LiveData<List<HomeScreenReservationItem>>
        get() = _reservationItems

    private val reservationItemsResult = MediatorLiveData<Result<List<HomeScreenReservationItem>>>()

    private val _facilityClickEvent = MutableLiveData<Event<Facility>>()
    val facilityClickEvent: LiveData<Event<Facility>>
        get() = _facilityClickEvent

    private val _facilityUnavailableEvent = MutableLiveData<Event<Unit>>()
    val facilityUnavailableEvent: LiveData<Event<Unit>>
        get() = _facilityUnavailableEvent

    private val _reservationClickEvent = MutableLiveData<Event<Reservation>>()
    val reservationClickEvent: LiveData<Event<Reservation>>
        get() = _reservationClickEvent

    private val _paymentMethodsEvent = MutableLiveData<Event<Unit>>()
    val paymentMethodsEvent: LiveData<Event<Unit>>
        get() = _paymentMethodsEvent

    private val _facilityDetailsEvent = MutableLiveData<Event<Facility>>()
    val facilityDetailsEvent: LiveData<Event<Facility>>
        get() = _facilityDetailsEvent

    private val _subscriptionDetailsEvent = MutableLiveData<Event<Subscription>>()
    val subscriptionDetailsEvent: LiveData<Event<Subscription>>
        get() = _subscriptionDetailsEvent

    private val _showReservationItems = MediatorLiveData<Boolean>()
    override val showReservationItems: LiveData<Boolean>
        get() = _showReservationItems

    private val closestReservationResult = MediatorLiveData<Result<Reservation>>()

    private val _qrCodeEvent = MutableLiveData<Event<Unit>>()
    val qrCodeEvent: LiveData<Event<Unit>>
        get() = _qrCodeEvent

    private val _rateAppEvent = MediatorLiveData<Event<Unit>>()
    val rateAppEvent: LiveData<Event<Unit>>
        get() = _rateAppEvent

    private val _qrCodeHeader = MediatorLiveData<String>()
    val qrCodeHeader: LiveData<String>
        get() = _qrCodeHeader

    private val tierStatusResource: LiveData<Resource<TierInfo>> = tierStatusUseCase.observe()

    private val _tierInfo = MediatorLiveData<TierInfo?>().apply { value = null }
    val tierInfo: LiveData<TierInfo?> = _tierInfo

    private val _noticeEvent = MutableLiveData<Event<String>>()
    val noticeEvent: LiveData<Event<String>>
        get() = _noticeEvent

    private val _userState = MediatorLiveData<String>()
    val userState: LiveData<String>
        get() = _userState

    private val _facilityText = MediatorLiveData<CharSequence>()
    val facilityText: LiveData<CharSequence> = _facilityText

    // True exactly when an emergency message is present. _showBanner uses it to hide the regular
    // banner.
    val hasEmergencyMessage: LiveData<Boolean> = LiveDataUtils.map(emergencyMessage) { it != null }

    // Starts at -1 instead of null, so the null checks in the isBdl rules pass before a member
    // loads, and -1 itself goes through isBdlType.
    private val preferredFacilityId = MediatorLiveData<Int?>().apply { value = -1 }
    private val activeBdlFacility = MediatorLiveData<Facility?>().apply { value = null }

    // Both sources have an initial value, so combine can emit right away. The prompt is true only
    // while a BDL facility is active and there is no active transaction. Lazily starts collecting
    // on the first subscriber and reports false until then.
    val showBdlPrompt: StateFlow<Boolean> =
        combine(activeBdlFacility.asFlow(), activeTransaction.asFlow()) { facility, transaction ->
            facility != null && transaction == null
        }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    private val _selectedFacility = MediatorLiveData<Facility?>().apply { value = null }
    val selectedFacility: LiveData<Facility?> = _selectedFacility

    private val _showBdlCheckout = MediatorLiveData<Boolean>().apply { value = false }
    val showBdlCheckout: LiveData<Boolean> = _showBdlCheckout

    // This is the facility with id FacilityIds.bdlFacilityId, taken once from the first non-empty
    // facility list.
    private val bdlFacility = MediatorLiveData<Facility?>().apply { value = null }

    // This is null whenever activeBdlFacility is null, which happens when the user is not in BDL
    // mode or the facility has not loaded.
    val bdlFacilityName: LiveData<String?> = LiveDataUtils.map(activeBdlFacility) { it?.name }

    private val nearBdlFacility = MediatorLiveData<Boolean>().apply { value = false }
    private val isBdl = MediatorLiveData<Boolean>().apply { value = false }
    // True when the active transaction's ownerName equals the stored username. It gates
    // showBdlCheckout.
    private val ownsTransaction = MediatorLiveData<Boolean>().apply { value = false }

    private val _callEvent = MutableLiveData<Event<String>>()
    val callEvent: LiveData<Event<String>>
        get() = _callEvent

    private val aboveQrCheckinLabel = context.getString(R.string.home_screen_above_qr_checkin)
    private val aboveQrCheckoutLabel = context.getString(R.string.home_screen_above_qr_checkout)
    private val qrCodeInstructions = context.getString(R.string.qr_code_instructions)

    private val member: LiveData<Member?> = LiveDataUtils.map(memberUseCase.observe()) { it?.data }

    // Starts at -1 and follows the member's homeFacilityId once a member loads.
    private val memberFacilityId = MediatorLiveData<Int?>().apply { value = -1 }
    private val isCorporateMember = MediatorLiveData<Boolean?>().apply { value = false }

    private val _showBdlInfo = MediatorLiveData<Boolean>().apply { value = false }
    val showBdlInfo: LiveData<Boolean> = _showBdlInfo

    private val airportResource: LiveData<Resource<Airport>> = airportUseCase.observe()
    private val airport = MediatorLiveData<Airport?>().apply { value = null }

    // Starts true and changes only after an airport loads, to facilityCount > 1.
    private val _hasMultipleFacilities = MediatorLiveData<Boolean>().apply { value = true }
    val hasMultipleFacilities: LiveData<Boolean> = _hasMultipleFacilities

    private val transactionsResource: LiveData<Resource<List<Transaction>>> = transactionsUseCase.observe()
    private val transactions = MediatorLiveData<List<Transaction>>().apply { value = emptyList() }

    private val currentUsername = MutableLiveData<String?>("")

    private val _isGuest = MediatorLiveData<Boolean>()
    val isGuest: LiveData<Boolean>
        get() = _isGuest

    // This holds the subscriptions exactly as fetched. showMyAccount reads it, while the UI
    // receives the wrapped list in subscriptionsFlow.
    private val rawSubscriptions = MutableStateFlow<List<Subscription>>(emptyList())
    private val subscriptionsFlow = MutableStateFlow<List<SubscriptionWrapper>>(emptyList())
    val subscriptions: Flow<List<SubscriptionWrapper>> = subscriptionsFlow

    // Combine waits for all four flows to emit once. facilitySelected has no initial value, so
    // nothing is emitted until selectedFacility produces one. Example: one subscription, no
    // facility selected, not BDL and no transaction gives true. Any active transaction gives
    // false.
    val showMyAccount: LiveData<Boolean> = combine(
        rawSubscriptions,
        facilitySelected.asFlow(),
        isBdl.asFlow(),
        activeTransaction.asFlow()
    ) { subscriptionList, hasFacility, bdl, transaction ->
        subscriptionList.isNotEmpty() && hasFacility != true && bdl != true && transaction == null
    }.asLiveData()

    private val _subscriptionClickEvent = MutableLiveData<Event<Subscription>>()
    val subscriptionClickEvent: LiveData<Event<Subscription>>
        get() = _subscriptionClickEvent

    init {
        // The guest flag is always the inverse of loggedIn.
        _isGuest.addSource(loggedIn) { LiveDataUtils.updateValue(_isGuest, !it) }

        // On login, the reservation list follows the use case's resource. A null resource or null
        // data becomes an empty list.
        upcomingReservations.addSource(loggedIn) { userLoggedIn ->
            if (userLoggedIn == true) {
                LiveDataUtils.replaceSource(upcomingReservations, upcomingReservationsResource) { resource ->
                    upcomingReservations.value = resource?.data ?: emptyList()
                }
            } else {
                // On logout, the resource is detached first so a late emission cannot refill the
                // list, and then the list is cleared.
                upcomingReservations.removeSource(upcomingReservationsResource)
                LiveDataUtils.updateValue(upcomingReservations, emptyList())
            }
        }

        // This mirrors the reservation handling. Transactions follow the resource only while
        // logged in and are emptied on logout.
        transactions.addSource(loggedIn) { userLoggedIn ->
            if (userLoggedIn == true) {
                LiveDataUtils.replaceSource(transactions, transactionsResource) { resource ->
                    LiveDataUtils.updateValue(transactions, resource?.data ?: emptyList())
                }
            } else {
                transactions.removeSource(transactionsResource)
                LiveDataUtils.updateValue(transactions, emptyList())
            }
        }

        closestReservationResult.addSource(upcomingReservations) { reservations ->
            if (reservations == null) return@addSource
            // Passes closestReservationResult itself as the target, so the use case's result
            // arrives through that mediator.
            closestUpcomingReservationUseCase.invoke(reservations, closestReservationResult)
        }

        closestReservation.addSource(closestReservationResult) { result ->
            if (result == null) return@addSource
            // Loading is ignored, so the previous closest reservation stays visible while a new
            // one is computed.
            if (result is Result.Loading) return@addSource
            if (result is Result.Error) {
                closestReservation.value = null
            } else if (result is Result.Success) {
                LiveDataUtils.updateValue(closestReservation, result.data)
            }
        }

        // Picks the first transaction with isActive set. A null list or a list with no active
        // entry gives null.
        LiveDataUtils.replaceSource(activeTransaction, transactions) { list ->
            LiveDataUtils.updateValue(activeTransaction, list?.firstOrNull { it.isActive })
        }

        hasActiveTransaction.addSource(activeTransaction) {
            LiveDataUtils.updateValue(hasActiveTransaction, it != null)
        }

        // Each transaction change re-registers selectedFacility, so the inner callback formats
        // with the latest transaction. The facility text is left unchanged while no facility is
        // selected.
        _facilityText.addSource(activeTransaction) { transaction ->
            LiveDataUtils.replaceSource(_facilityText, selectedFacility) { facility ->
                if (facility == null) return@replaceSource
                // The facility id is first resolved through ShuttleGuestsHelper with the toggles.
                // Mobile checkout is flagged only when a transaction exists and has
                // hasMobileCheckout set.
                LiveDataUtils.updateValue(
                    _facilityText,
                    HomeScreenTextFormatter.facilityText(
                        context,
                        ShuttleGuestsHelper.resolveFacilityId(facility.id, toggleProvider),
                        transaction != null && transaction.hasMobileCheckout
                    )
                )
            }
        }

        // The stored flag is read once here. It sets the initial member id and user state before
        // any login-driven source emits.
        val loggedInOnStart = preferenceStorage.isLoggedIn()
        if (loggedInOnStart) {
            memberIdLive.value = preferenceStorage.getMemberId()
        }
        _userState.value = if (loggedInOnStart) "none" else "guest"

        facilitySelectedState.addSource(selectedFacility) {
            LiveDataUtils.updateValue(facilitySelectedState, it != null)
        }

        // Each new reservation list re-registers activeTransaction, so the inner callback matches
        // against the latest list. Example: a transaction with reservationId 7 and reservations
        // with ids 5 and 7 gives reservation 7. With no transaction, or an empty list, the current
        // reservation becomes null.
        _leftButton.addSource(upcomingReservations) { reservations ->
            LiveDataUtils.replaceSource(_leftButton, activeTransaction) { transaction ->
                val reservation = if (transaction != null && !reservations.isNullOrEmpty()) {
                    reservations.firstOrNull { it.id == transaction.reservationId }
                } else {
                    null
                }
                // Updates the current reservation although registered on the left button.
                LiveDataUtils.updateValue(currentReservation, reservation)
            }
        }

        // The details source is registered before execute is called, so the response for this
        // reservation is observed. A null reservation leaves canCheckIn and reservationDetails at
        // their last values.
        canCheckIn.addSource(currentReservation) { reservation ->
            if (reservation != null) {
                val reservationId = reservation.id
                // A fresh reservationDetailsUseCase.observe() source replaces the previous one
                // each time the current reservation changes.
                LiveDataUtils.replaceSource(canCheckIn, reservationDetailsUseCase.observe()) { resource ->
                    val details = resource?.data
                    if (details != null) {
                        LiveDataUtils.updateValue(reservationDetails, details)
                        LiveDataUtils.updateValue(canCheckIn, details.canCheckIn)
                    }
                }
                reservationDetailsUseCase.execute(Pair(reservationId, true))
            }
        }

        _homeScreenCards.addSource(homeScreenCardsResult) { result ->
            if (result.data.isNullOrEmpty()) return@addSource
            _homeScreenCards.value = result.data
        }

        homeScreenCardsResult.addSource(homeScreenItemsParams) { params ->
            if (params == null) return@addSource
            // Every new params value starts a new items request, and the use case writes its
            // result into homeScreenCardsResult.
            homeScreenItemsUseCase.invoke(params, homeScreenCardsResult)
        }

        // There are three nested levels, so a change in login, transaction facility or closest
        // reservation each rebuilds the params from the latest values of all three.
        homeScreenItemsParams.addSource(loggedIn) { userLoggedIn ->
            LiveDataUtils.replaceSource(homeScreenItemsParams, transactionFacility) { facility ->
                LiveDataUtils.replaceSource(homeScreenItemsParams, closestReservation) { reservation ->
                    LiveDataUtils.updateValue(
                        homeScreenItemsParams,
                        HomeScreenItemsParams(userLoggedIn == true, facility, reservation)
                    )
                }
            }
        }

        // Button priority is MyAccount first, then CurrentReservation, then Reserve. Example: with
        // a current reservation but showMyAccount true, the button is still MyAccount.
        _leftButton.addSource(currentReservation) { reservation ->
            LiveDataUtils.replaceSource(_leftButton, showMyAccount) { myAccount ->
                val button = if (myAccount == true) {
                    HomeScreenModel.MyAccount(context.getString(R.string.my_account))
                } else if (reservation != null) {
                    HomeScreenModel.CurrentReservation(reservation, currentReservationLabel)
                } else {
                    HomeScreenModel.Reserve(reserveLabel)
                }
                LiveDataUtils.updateValue(_leftButton, button)
            }
        }

        // The right button is rebuilt whenever isBdl or the active transaction changes. See
        // buildRightButton for the cases.
        _rightButton.addSource(isBdl) { bdl ->
            LiveDataUtils.replaceSource(_rightButton, activeTransaction) { transaction ->
                LiveDataUtils.updateValue(_rightButton, buildRightButton(bdl, transaction))
            }
        }

        // Results without data, such as loading or error, leave the last bitmap in place.
        _qrBitmap.addSource(qrBitmapResult) { result ->
            if (result != null && result.data != null) {
                _qrBitmap.value = result.data
            }
        }

        qrBitmapResult.addSource(qrCodeValue) { code ->
            if (code.isNullOrBlank()) return@addSource
            qrBitmapUseCase.invoke(QrBitmapRequest(200, 200, code), qrBitmapResult)
        }

        // The QR code value follows the loaded member's qrCode and becomes null when no member is
        // loaded.
        LiveDataUtils.replaceSource(qrCodeValue, member) { memberValue ->
            LiveDataUtils.updateValue(qrCodeValue, memberValue?.qrCode)
        }

        // BDL info shows when logged in, unless the active transaction is at a BDL-type facility
        // with mobile checkout. Example: logged in with no transaction gives true. Logged out
        // always gives false.
        _showBdlInfo.addSource(loggedIn) { userLoggedIn ->
            LiveDataUtils.replaceSource(_showBdlInfo, activeTransaction) { transaction ->
                val bdlCheckout = transaction != null && isBdlType(transaction.facilityId) &&
                        transaction.hasMobileCheckout
                LiveDataUtils.updateValue(_showBdlInfo, userLoggedIn == true && !bdlCheckout)
            }
        }

        // The banner shows only when one exists and no emergency message is present. An emergency
        // message always hides it.
        _showBanner.addSource(hasEmergencyMessage) { hasMessage ->
            LiveDataUtils.replaceSource(_showBanner, banner) { bannerValue ->
                LiveDataUtils.updateValue(_showBanner, bannerValue != null && hasMessage != true)
            }
        }

        _banner.addSource(bannerResult) { result ->
            if (result == null || !result.isFinished) return@addSource
            LiveDataUtils.updateValue(_banner, result.data)
        }

        transactionFacility.addSource(facilities) { facilityList ->
            LiveDataUtils.replaceSource(transactionFacility, activeTransaction) { transaction ->
                if (facilityList.isNullOrEmpty()) return@replaceSource
                val facility = if (transaction != null) {
                    facilityList.firstOrNull { it.id == transaction.facilityId }
                } else {
                    null
                }
                LiveDataUtils.updateValue(transactionFacility, facility)
            }
        }

        // In BDL mode with the BDL facility loaded, that facility wins. Otherwise the transaction
        // facility is used, or null when there is none.
        _selectedFacility.addSource(transactionFacility) { facility ->
            LiveDataUtils.replaceSource(_selectedFacility, isBdl) { bdl ->
                LiveDataUtils.replaceSource(_selectedFacility, bdlFacility) { candidate ->
                    LiveDataUtils.updateValue(
                        _selectedFacility,
                        if (bdl == true && candidate != null) candidate else facility
                    )
                }
            }
        }

        // Every non-null selected facility triggers a load of its airport. A null facility does
        // not clear the airport.
        airport.addSource(selectedFacility) { facility ->
            if (facility != null) {
                airportUseCase.execute(facility.airportId)
            }
        }

        airport.addSource(airportResource) { resource ->
            LiveDataUtils.updateValue(airport, resource?.data)
        }

        _hasMultipleFacilities.addSource(airport) { airportValue ->
            if (airportValue == null) return@addSource
            LiveDataUtils.updateValue(_hasMultipleFacilities, airportValue.facilityCount > 1)
        }

        // The geofence is matched by locationId against the transaction facility. When the list is
        // empty or there is no facility, the previous geofence is kept.
        bannerResult.addSource(geofences) { geofenceList ->
            LiveDataUtils.replaceSource(facilityGeofence, transactionFacility) { facility ->
                if (!geofenceList.isNullOrEmpty() && facility != null) {
                    LiveDataUtils.updateValue(
                        facilityGeofence,
                        geofenceList.firstOrNull { it.locationId == facility.locationId }
                    )
                }
            }
        }

        // atFacility is recomputed only when both the location and the geofence are known.
        // Otherwise it keeps its last value, which starts false.
        atFacility.addSource(locationLive) { location ->
            LiveDataUtils.replaceSource(atFacility, facilityGeofence) { geofence ->
                if (location != null && geofence != null) {
                    LiveDataUtils.updateValue(atFacility, LocationHelper.isInsideGeofence(location, geofence))
                }
            }
        }

        // Non-empty lists are accepted in any resource state. Example: a loading resource with
        // cached cards is applied, while a loading resource with an empty list is skipped.
        creditCards.addSource(creditCardsUseCase.observe()) { resource ->
            val list = resource?.data ?: emptyList()
            // An empty list is only taken over once the request succeeded.
            if (list.isEmpty() && !(resource != null && resource.isSuccess)) return@addSource
            LiveDataUtils.updateValue(creditCards, list)
        }

        // The banner is recomputed from login, reservations and cards. Because creditCards has no
        // initial value, this chain produces nothing until the first cards arrive.
        bannerResult.addSource(upcomingReservations) { reservations ->
            LiveDataUtils.replaceSource(bannerResult, loggedIn) { userLoggedIn ->
                LiveDataUtils.replaceSource(bannerResult, creditCards) { cards ->
                    homeBannerUseCase.invoke(Triple(userLoggedIn == true, reservations, cards), bannerResult)
                }
            }
        }

        _reservationItems.addSource(reservationItemsResult) { result ->
            if (result != null && result.isFinished) {
                LiveDataUtils.updateValue(_reservationItems, result.data ?: emptyList())
            }
        }

        reservationItemsResult.addSource(facilities) { facilityList ->
            LiveDataUtils.replaceSource(reservationItemsResult, upcomingReservations) { reservations ->
                if (facilityList != null && reservations != null) {
                    homeScreenReservationsUseCase.invoke(facilityList to reservations, reservationItemsResult)
                }
            }
        }

        // Reservation items show only when no facility is selected and at least one item exists.
        _showReservationItems.addSource(facilitySelected) { hasFacility ->
            LiveDataUtils.replaceSource(_showReservationItems, reservationItems) { items ->
                LiveDataUtils.updateValue(_showReservationItems, hasFacility != true && !items.isNullOrEmpty())
            }
        }

        // The header is chosen as checkout label when a transaction is active, check-in label when
        // a closest reservation exists, and instructions otherwise. A null transaction flag skips
        // the update.
        _qrCodeHeader.addSource(closestReservation) { reservation ->
            LiveDataUtils.replaceSource(_qrCodeHeader, hasActiveTransaction) { hasTransaction ->
                hasTransaction?.let {
                    LiveDataUtils.updateValue(
                        _qrCodeHeader,
                        if (it) aboveQrCheckoutLabel
                        else if (reservation != null) aboveQrCheckinLabel
                        else qrCodeInstructions
                    )
                }
            }
        }

        // Tier info is shown only while logged in. Logout, or a missing resource, sets it to null.
        // A null login value leaves it unchanged.
        _tierInfo.addSource(loggedIn) { userLoggedIn ->
            LiveDataUtils.replaceSource(_tierInfo, tierStatusResource) { resource ->
                userLoggedIn?.let {
                    LiveDataUtils.updateValue(_tierInfo, if (it && resource != null) resource.data else null)
                }
            }
        }

        // The first emergency-message load starts during construction. applyLoginState loads it
        // again later.
        observeEmergencyMessage()

        // The value depends only on login. Facility and reservation changes just re-trigger the
        // same "none" or "guest" result.
        _userState.addSource(loggedIn) { userLoggedIn ->
            LiveDataUtils.replaceSource(_userState, facilitySelected) { hasFacility ->
                LiveDataUtils.replaceSource(_userState, upcomingReservations) { reservations ->
                    LiveDataUtils.updateValue(_userState, if (userLoggedIn == true) "none" else "guest")
                }
            }
        }

        // The notice is shown once per app session.
        if (!AppState.noticeShown && !AppState.notice.isBlank()) {
            // The flag is set before emitting, so a second view model in the same session skips
            // the notice.
            AppState.noticeShown = true
            _noticeEvent.value = Event(AppState.notice)
        }

        // The member's home facility is taken only when a member is loaded, so a null member keeps
        // the last id.
        memberFacilityId.addSource(member) { memberValue ->
            if (memberValue != null) {
                LiveDataUtils.updateValue(memberFacilityId, memberValue.homeFacilityId)
            }
        }

        isCorporateMember.addSource(member) { memberValue ->
            if (memberValue != null) {
                LiveDataUtils.updateValue(isCorporateMember, memberValue.isCorporate)
            }
        }

        // The preferred facility follows the member's home facility only while logged in. Logout
        // leaves the last value in place.
        preferredFacilityId.addSource(loggedIn) { userLoggedIn ->
            LiveDataUtils.replaceSource(preferredFacilityId, memberFacilityId) { facilityId ->
                if (userLoggedIn && facilityId != null) {
                    LiveDataUtils.updateValue(preferredFacilityId, facilityId)
                }
            }
        }

        // An empty or missing list is skipped. The first non-empty list decides the BDL facility,
        // which is null if no facility has that id.
        bdlFacility.addSource(facilities) { facilityList ->
            if (facilityList.isNullOrEmpty()) return@addSource
            LiveDataUtils.updateValue(
                bdlFacility,
                facilityList.firstOrNull { it.id == FacilityIds.bdlFacilityId }
            )
            // The source is removed after the first non-empty list, so later facility refreshes
            // never change bdlFacility.
            bdlFacility.removeSource(facilities)
        }

        // The user counts as near when a location and the BDL facility are known and
        // LocationHelper.isWithinRadius passes with 20000.0F around the facility's coordinates. A
        // missing location gives false.
        nearBdlFacility.addSource(bdlFacility) { facility ->
            LiveDataUtils.replaceSource(nearBdlFacility, locationLive) { location ->
                LiveDataUtils.updateValue(
                    nearBdlFacility,
                    facility != null && location != null &&
                            LocationHelper.isWithinRadius(location, facility.latitude, facility.longitude, 20000.0F)
                )
            }
        }

        // The active BDL facility is non-null only when isBdl is true and the BDL facility has
        // loaded.
        activeBdlFacility.addSource(isBdl) { bdl ->
            LiveDataUtils.replaceSource(activeBdlFacility, bdlFacility) { facility ->
                LiveDataUtils.updateValue(activeBdlFacility, if (bdl != true || facility == null) null else facility)
            }
        }

        // Under this rule, a user is BDL when logged in and the relevant facility id resolves to
        // the BDL id. The transaction's facility id is used first, and the preferred facility id
        // otherwise.
        isBdl.addSource(loggedIn) { userLoggedIn ->
            LiveDataUtils.replaceSource(isBdl, preferredFacilityId) { facilityId ->
                LiveDataUtils.replaceSource(isBdl, activeTransaction) { transaction ->
                    val id = transaction?.facilityId ?: facilityId
                    LiveDataUtils.updateValue(isBdl, userLoggedIn == true && id != null && isBdlType(id))
                }
            }
        }

        // A null transaction always gives false. Otherwise the transaction's ownerName is compared
        // with the stored username.
        ownsTransaction.addSource(activeTransaction) { transaction ->
            LiveDataUtils.replaceSource(ownsTransaction, currentUsername) { username ->
                LiveDataUtils.updateValue(ownsTransaction, transaction != null && transaction.ownerName == username)
            }
        }

        // The BDL checkout shows only for the BDL facility, and only when the user owns the active
        // transaction.
        _showBdlCheckout.addSource(selectedFacility) { facility ->
            LiveDataUtils.replaceSource(_showBdlCheckout, ownsTransaction) { owns ->
                LiveDataUtils.updateValue(
                    _showBdlCheckout,
                    facility != null && facility.id == FacilityIds.bdlFacilityId && owns == true
                )
            }
        }

        // Under this rule, isBdl is true when the device is near the BDL facility, or the active
        // transaction's facility is BDL-type, or the preferred facility is BDL-type. Login is not
        // checked here.
        isBdl.addSource(preferredFacilityId) { facilityId ->
            LiveDataUtils.replaceSource(isBdl, activeTransaction) { transaction ->
                LiveDataUtils.replaceSource(isBdl, nearBdlFacility) { near ->
                    LiveDataUtils.updateValue(
                        isBdl,
                        near == true ||
                                (transaction != null && isBdlType(transaction.facilityId)) ||
                                (facilityId != null && isBdlType(facilityId))
                    )
                }
            }
        }
    }

    // Each call starts a new load and swaps it in as the only message source. The first finished
    // result detaches that source, so each call yields one update. Success applies its data, which
    // may be null, and any other finished result clears the message.
    private fun observeEmergencyMessage() {
        val result = emergencyMessageUseCase.load()
        LiveDataUtils.replaceSource(_emergencyMessage, result) { messageResult ->
            if (messageResult == null || !messageResult.isFinished) return@replaceSource
            _emergencyMessage.removeSource(result)
            if (messageResult is Result.Success) {
                LiveDataUtils.updateValue(_emergencyMessage, messageResult.data)
            } else {
                _emergencyMessage.value = null
            }
        }
    }

    // Each call adds a new rate-app source and removes it once finished. The event fires only for
    // a successful result whose data is true, so a false or error result emits nothing.
    fun checkRateApp() {
        val result = rateAppUseCase.invoke(Unit)
        _rateAppEvent.addSource(result) { rateResult ->
            if (rateResult == null) return@addSource
            if (rateResult.isFinished) {
                _rateAppEvent.removeSource(result)
            }
            if (rateResult is Result.Success && rateResult.data) {
                _rateAppEvent.value = Event(Unit)
            }
        }
    }

    // The two steps run in order inside one coroutine. The raw list is stored first because the
    // wrapper use case reads rawSubscriptions.value. Missing data in either step becomes an empty
    // list.
    private fun fetchSubscriptions() {
        viewModelScope.launch {
            rawSubscriptions.value =
                LiveDataUtils.awaitValue(fetchSubscriptionsUseCase.fetch()).data ?: emptyList()

            subscriptionsFlow.value =
                LiveDataUtils.awaitValue(homeScreenSubscriptionsUseCase.invoke(rawSubscriptions.value)).data
                    ?: emptyList()
        }
    }

    // loggedInState is updated first so that the login-driven mediators switch their sources
    // before the refresh requests below are made.
    fun applyLoginState() {
        val isLoggedIn = preferenceStorage.isLoggedIn()
        LiveDataUtils.updateValue(loggedInState, isLoggedIn)
        if(isLoggedIn) {
            val memberId = preferenceStorage.getMemberId()
            LiveDataUtils.updateValue(memberIdLive, memberId)
            memberUseCase.execute(true, true)
            creditCardsUseCase.execute(memberId to true, true)
            transactionsUseCase.execute(TransactionsRequest(true, true, false), true)
            upcomingReservationUseCase.execute(UpcomingReservationsRequest(true), true)
            tierStatusUseCase.execute(false, true)
            LiveDataUtils.updateValue(currentUsername, preferenceStorage.getUsername())
            // Geofences are requested only when none are loaded yet. The other member data is
            // requested on every login.
            if (geofences.value.isNullOrEmpty()) {
                geofencesUseCase.execute(true, true)
            }

            fetchSubscriptions()
        } else {
            // On logout, both subscription flows are emptied so showMyAccount turns false, and the
            // user state is forced to guest.
            subscriptionsFlow.value = emptyList()
            rawSubscriptions.value = emptyList()

            LiveDataUtils.updateValue(_userState, "guest")
        }
        // The emergency message is reloaded on every login-state change, whether logged in or not.
        observeEmergencyMessage()
    }

    // This reads the stored login flag rather than loggedIn. A logged-in user gets the QR screen,
    // and anyone else gets the login event.
    override fun onPrimaryAction() {
        if(preferenceStorage.isLoggedIn()) { _qrCodeEvent.value = Event(Unit) }
        else                                     _loginEvent.value = Event(Unit)
    }

    fun setSelectedTab(selectedTab: Int) {
        LiveDataUtils.updateValue(this.selectedTab, selectedTab)
    }

    // The location feeds atFacility and nearBdlFacility, which in turn drive facility clicks and
    // BDL mode.
    fun setLocation(location: Location) {
        LiveDataUtils.updateValue(locationLive, location)
    }

    // Cases are checked in order. Example: BDL with a mobile-checkout transaction gives
    // MobileCheckout with the BDL label, and any other transaction gives MobileCheckout with the
    // general label. BDL without a transaction gives FacilityInfo with bdlFacility's locationId,
    // or -1 if that facility has not loaded. Otherwise it gives plain FacilityInfo.
    private fun buildRightButton(isBdl: Boolean, transaction: Transaction?): HomeScreenModel {
        return if (isBdl && transaction != null && transaction.hasMobileCheckout) {
            HomeScreenModel.MobileCheckout(mcBdlLabel)
        } else if (transaction != null) {
            HomeScreenModel.MobileCheckout(mobileCheckoutLabel)
        } else if (isBdl) {
            HomeScreenModel.FacilityInfo(
                HomeScreenTextFormatter.defaultText(context),
                bdlFacility.value?.locationId ?: -1
            )
        } else {
            HomeScreenModel.FacilityInfo(HomeScreenTextFormatter.defaultText(context))
        }
    }

    // The id is resolved through ShuttleGuestsHelper with the current toggles before it is
    // compared, so other ids can count as BDL-type too.
    private fun isBdlType(facilityId: Int): Boolean =
        ShuttleGuestsHelper.resolveFacilityId(facilityId, toggleProvider) == FacilityIds.bdlFacilityId

    // A facility click is refused unless the user is inside the geofence or the facility is the
    // BDL facility. A null atFacility counts as outside.
    override fun onFacilityClicked(facility: Facility) {
        if (atFacility.value != true && facility.id != FacilityIds.bdlFacilityId) {
            _facilityUnavailableEvent.value = Event(Unit)
        } else {
            _facilityClickEvent.value = Event(facility)
        }
    }

    override fun onReservationsClicked() {
        _reservationsEvent.value = Event(Unit)
    }

    override fun onTransactionsClicked() {
        _transactionsEvent.value = Event(Unit)
    }

    // The model is passed through unchanged, and the screen decides what each button type opens.
    override fun onHomeScreenButtonClicked(model: HomeScreenModel) {
        _buttonClickEvent.value = Event(model)
    }

    override fun onFacilityDetailsClicked(facility: Facility) {
        _facilityDetailsEvent.value = Event(facility)
    }

    override fun onPaymentMethodsClicked() {
        _paymentMethodsEvent.value = Event(Unit)
    }

    override fun onBannerClicked(item: HomeBanner) {
        _bannerClickEvent.value = Event(item)
    }

    fun onNotificationsClicked() {
        _notificationsEvent.value = Event(Unit)
    }

    override fun onReservationClicked(reservation: Reservation) {
        _reservationClickEvent.value = Event(reservation)
    }

    // This sends the same tab value the selectedTab field starts with.
    fun selectDefaultTab() {
        _switchTabEvent.value = Event(4)
    }

    override fun onHelpClicked() {
        _helpEvent.value = Event(Unit)
    }

    fun onSettingsClicked() {
        _settingsEvent.value = Event(Unit)
    }

    override fun onLoginClicked() {
        _loginEvent.value = Event(Unit)
    }

    override fun onSubscriptionDetailsClicked(subscription: Subscription) {
        _subscriptionDetailsEvent.value = Event(subscription)
    }

    // This toggles between tabs 3 and 4. Example: 3 gives 4, and any other value, including 4,
    // gives 3.
    override fun onSwitchTabClicked(currentTab: Int) {
        val tab = if (currentTab == 3) 4 else 3
        _switchTabEvent.value = Event(tab)
    }

    override fun onEmergencyMessageClicked(emergencyMessage: EmergencyMessage) {
        _emergencyMessageClickEvent.value = Event(emergencyMessage)
    }

    override fun onQrCodeClicked() {
        _qrCodeEvent.value = Event(Unit)
    }

    // The number is passed through as given, without any checking here.
    override fun onCallClicked(phoneNumber: String) {
        _callEvent.value = Event(phoneNumber)
    }

    override fun onSubscriptionClicked(subscription: Subscription) {
        _subscriptionClickEvent.value = Event(subscription)
    }

    override fun onItemClicked(item: HomeScreenItem) {
        _itemClickEvent.value = Event(item)
    }

    companion object
}
