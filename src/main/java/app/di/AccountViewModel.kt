/*
 * Builds the state for an account screen from several use cases by chaining LiveData. Field
 * initializers start loads for member, tier status, facilities and upcoming reservations, and init
 * then wires the mediators: member feeds a QR code string, a QR bitmap and a member id, and the
 * member id requests parking transactions. Facilities and upcoming reservations are combined into
 * reservation items, and every section feeds one list-building use case whose successful result is
 * exposed as myAccountItems. The loading and error flags follow the member request until that list
 * is non-empty. UI callbacks become one-shot Event values, except section expansion, which
 * rebuilds the list, and performAction, which refreshes the member.
 */
package app.di

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.items.AccountReservationItemsParams
import app.account.items.AccountReservationItemsUseCase
import app.account.items.MyAccountItemsParams
import app.account.items.MyAccountItemsUseCase
import app.account.items.MyAccountListItem
import app.airport.ui.BenefitsViewModelContract
import app.airport2.FacilitiesUseCase
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.MonthlySubscription
import app.coupons2.ParkingTransaction
import app.coupons2.Reservation
import app.coupons2.ReservationItem
import app.coupons2.TierStatusDetails
import app.event.Event
import app.event.Result
import app.member.MemberUseCase
import app.member.TierStatusDetailsUseCase
import app.parking.ParkingTransactionsParams
import app.parking.ParkingTransactionsUseCase
import app.qrcode.QrBitmapParams
import app.qrcode.QrBitmapUseCase
import app.reservation.ReservationLookupUseCase
import app.reservation.UpcomingReservationsParams
import app.reservation.UpcomingReservationsViewModel
import app.snackbar.SnackbarQueue
import app.subscriptions.FetchSubscriptionsUseCase
import app.trip.CheckTripToShowUseCase
import app.util.attachSource
import app.util.awaitValue
import app.util.updateValue
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Implements AccountEventsListener for the account list callbacks. Its BenefitsViewModelContract
 * overrides (enabled, visible, text) are backed by the loading and error state below.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    private val memberUseCase: MemberUseCase,
    private val tierStatusDetailsUseCase: TierStatusDetailsUseCase,
    private val parkingTransactionsUseCase: ParkingTransactionsUseCase,
    private val facilitiesUseCase: FacilitiesUseCase,
    private val upcomingReservationsUseCase: UpcomingReservationsViewModel,
    private val qrBitmapUseCase: QrBitmapUseCase,
    private val accountReservationItemsUseCase: AccountReservationItemsUseCase,
    private val myAccountItemsUseCase: MyAccountItemsUseCase,
    private val subscriptionsUseCase: FetchSubscriptionsUseCase,
    private val checkIfThereIsTripToShowUseCase: CheckTripToShowUseCase,
    private val reservationDetailsUseCase: ReservationLookupUseCase,
    snackbarMessageManager: SnackbarQueue
) : ViewModel(), AccountEventsListener, BenefitsViewModelContract {

    /**
     * Receives the raw Result from accountReservationItemsUseCase.load. Only Success values are
     * copied on to accountReservationItems.
     */
    private val accountReservationItemsResult = MediatorLiveData<Result<List<ReservationItem>>>()

    /**
     * Starts empty so the account items build has a list to pass before any reservation items
     * arrive.
     */
    private val accountReservationItems = MediatorLiveData<List<ReservationItem>>().apply {
        value = emptyList()
    }

    /**
     * Starts true and changes only through onSectionExpandedChanged. Every change is one of the
     * inputs that rebuilds the account items.
     */
    private val sectionExpanded = MutableLiveData(true)

    /**
     * Uses also rather than apply, so the block only issues refresh(false) while the field is
     * built. The value itself arrives through the source added in init.
     */
    private val member = MediatorLiveData<Member>().also {
        memberUseCase.refresh(false)
    }

    /**
     * Starts null, so the account items can be built before tier details arrive.
     */
    private val tierStatus = MediatorLiveData<TierStatusDetails?>().apply {
        value = null
        tierStatusDetailsUseCase.refresh(false)
    }

    /**
     * Derived from member in init, and each emission drives a parking transaction request.
     */
    private val memberId = MediatorLiveData<String>()

    /**
     * Starts as an empty list. It is replaced once in init by the awaited subscription data, which
     * the nullable type allows to be null.
     */
    private val subscriptions = MediatorLiveData<List<MonthlySubscription>?>().apply {
        value = emptyList()
    }

    /**
     * Holds at most two transactions, because of the limit applied in init.
     */
    private val parkingTransactions = MediatorLiveData<List<ParkingTransaction>>().apply {
        value = emptyList()
        tierStatusDetailsUseCase.refresh(false)
    }

    /**
     * Starts empty, and refresh(false) is issued as the field is built.
     */
    private val facilities = MediatorLiveData<List<Facility>>().apply {
        value = emptyList()
        facilitiesUseCase.refresh(false)
    }

    private val upcomingReservations = MediatorLiveData<List<Reservation>>().apply {
        value = emptyList()
        // Requests upcoming reservations with default UpcomingReservationsParams as the field is
        // built.
        upcomingReservationsUseCase.refresh(UpcomingReservationsParams())
    }

    private val qrCodeSource = MediatorLiveData<String>().apply {
        // The initial empty string is blank, so no QR bitmap is requested until a member supplies
        // a code.
        value = ""
    }

    /**
     * Receives the raw Result of the QR bitmap load triggered from qrCodeSource.
     */
    private val qrBitmapResult = MediatorLiveData<Result<Bitmap>>()

    /**
     * Stays null until a bitmap load succeeds. A failed load keeps the previous bitmap.
     */
    private val qrBitmapSource = MediatorLiveData<Bitmap?>().apply {
        value = null
    }

    private val myAccountItemsResult = MediatorLiveData<Result<List<MyAccountListItem>>>()

    /**
     * Only successful builds are copied here, so a failed build leaves the last shown list in
     * place.
     */
    private val _myAccountItems = MediatorLiveData<List<MyAccountListItem>>().apply {
        value = emptyList()
    }
    val myAccountItems: LiveData<List<MyAccountListItem>> = _myAccountItems

    /**
     * Each of these events wraps a single UI action in Event, so an observer can handle it once.
     */
    private val _reservationDetailsEvent = MutableLiveData<Event<ReservationItem>>()
    val reservationDetailsEvent: LiveData<Event<ReservationItem>> = _reservationDetailsEvent

    /**
     * Chosen over reservationDetailsEvent in onDiscountSelected when a trip is found for the
     * reservation.
     */
    private val _tripToShowEvent = MutableLiveData<Event<ReservationItem>>()
    val tripToShowEvent: LiveData<Event<ReservationItem>> = _tripToShowEvent

    private val _viewAllTransactionsEvent = MutableLiveData<Event<Unit>>()
    val viewAllTransactionsEvent: LiveData<Event<Unit>> = _viewAllTransactionsEvent

    private val _viewAllReservationsEvent = MutableLiveData<Event<Unit>>()
    val viewAllReservationsEvent: LiveData<Event<Unit>> = _viewAllReservationsEvent

    private val _parkingTransactionSource = MutableLiveData<Event<ParkingTransaction>>()
    val parkingTransactionSource: LiveData<Event<ParkingTransaction>> = _parkingTransactionSource

    private val _viewAllSubscriptionsEvent = MutableLiveData<Event<Unit>>()
    val viewAllSubscriptionsEvent: LiveData<Event<Unit>> = _viewAllSubscriptionsEvent

    private val _accountNavItemSource = MutableLiveData<Event<AccountMenuItem>>()
    val accountNavItemSource: LiveData<Event<AccountMenuItem>> = _accountNavItemSource

    private val _viewAllFacilitiesEvent = MutableLiveData<Event<Unit>>()
    val viewAllFacilitiesEvent: LiveData<Event<Unit>> = _viewAllFacilitiesEvent

    private val _tierSelectedSource = MutableLiveData<Event<TierStatusDetails>>()
    val tierSelectedSource: LiveData<Event<TierStatusDetails>> = _tierSelectedSource

    private val _memberSelectedSource = MutableLiveData<Event<Member>>()
    val memberSelectedSource: LiveData<Event<Member>> = _memberSelectedSource

    /**
     * Carries the subscription passed to onSubscriptionClicked.
     */
    private val _subscriptionErrorSource = MutableLiveData<Event<MonthlySubscription>>()
    val subscriptionErrorSource: LiveData<Event<MonthlySubscription>> = _subscriptionErrorSource

    val snackbarMessages = snackbarMessageManager.currentMessage

    /**
     * Starts true, so the screen shows loading before the member request reports anything.
     */
    private val loadingSource = MediatorLiveData<Boolean>().apply {
        value = true
    }
    override val enabledLiveData: LiveData<Boolean> = loadingSource

    private val _errorVisible = MutableLiveData(false)
    override val visibleLiveData: LiveData<Boolean> = _errorVisible

    private val _errorMessage = MutableLiveData<String>()
    override val textLiveData: LiveData<String> = _errorMessage

    init {
        // Only resources that carry data update member. Loading or error resources with null data
        // leave the last member in place.
        member.addSource(memberUseCase.liveData) { resource ->
            resource?.data?.let { member.updateValue(it) }
        }

        // Every member emission, including a repeat of the same member, pushes its qrCode on.
        qrCodeSource.addSource(member) { currentMember ->
            qrCodeSource.updateValue(currentMember.qrCode)
        }

        qrBitmapResult.addSource(qrCodeSource) { code ->
            if (!code.isNullOrBlank()) {
                // Requests a 200 by 200 bitmap. Blank codes, including the initial empty string,
                // never reach the load.
                qrBitmapUseCase.load(QrBitmapParams(200, 200, code), qrBitmapResult)
            }
        }

        qrBitmapSource.addSource(qrBitmapResult) { result ->
            if (result is Result.Success) {
                qrBitmapSource.value = result.data
            }
        }

        // As with member, resources without data leave the current tier status unchanged.
        tierStatus.addSource(tierStatusDetailsUseCase.liveData) { resource ->
            resource?.data?.let { tierStatus.updateValue(it) }
        }

        memberId.addSource(member) { currentMember ->
            if (currentMember == null) {
                // A null member produces no member id and no tier refresh.
                return@addSource
            }
            memberId.updateValue(currentMember.memberId)
            // Each member emission also calls refresh(false, true) on tier status details, in
            // addition to the refresh(false) issued when tierStatus was built.
            tierStatusDetailsUseCase.refresh(false, true)
        }

        viewModelScope.launch {
            // Runs once in viewModelScope. Nothing else writes subscriptions afterwards, so later
            // subscription changes do not reach the account items.
            subscriptions.value = subscriptionsUseCase.flowLiveData.awaitValue().data
        }

        parkingTransactions.addSource(memberId) { id ->
            if (!id.isNullOrBlank()) {
                // Blank or null ids skip the request.
                parkingTransactionsUseCase.refresh(ParkingTransactionsParams(id))
            }
        }

        // Only the two most recent transactions are kept.
        parkingTransactions.addSource(parkingTransactionsUseCase.liveData) { resource ->
            resource.data
                ?.sortedByDescending { it.date }
                ?.take(2)
                ?.let { parkingTransactions.updateValue(it) }
        }

        facilities.addSource(facilitiesUseCase.liveData) { resource ->
            val list = resource?.data
            if (!list.isNullOrEmpty()) {
                // Null or empty lists are ignored, so once facilities have loaded this path never
                // sets them back to empty.
                facilities.value = list
            }
        }

        upcomingReservations.addSource(upcomingReservationsUseCase.liveData) { resource ->
            val list = resource?.data
            if (!list.isNullOrEmpty()) {
                // Applies the same rule as facilities: an empty or null reservation list keeps the
                // previous one.
                upcomingReservations.value = list
            }
        }

        accountReservationItemsResult.addSource(facilities) { facilityList ->
            accountReservationItemsResult.attachSource(upcomingReservations) { reservations ->
                if (!facilityList.isNullOrEmpty() && reservations != null) {
                    // Runs only when the facility list captured by the outer source is non-empty
                    // and reservations are non-null. The literal 2 is passed as the third
                    // parameter.
                    accountReservationItemsUseCase.load(
                        AccountReservationItemsParams(reservations, facilityList, 2),
                        accountReservationItemsResult
                    )
                }
            }
        }

        accountReservationItems.addSource(accountReservationItemsResult) { result ->
            if (result is Result.Success) {
                // Failed or loading results leave the last reservation items in place.
                accountReservationItems.value = result.data
            }
        }

        // Each member change collects the other sections before building the account items.
        myAccountItemsResult.addSource(member) { currentMember ->
            myAccountItemsResult.attachSource(tierStatus) { currentTierStatus ->
                myAccountItemsResult.attachSource(accountReservationItems) { reservationItems ->
                    myAccountItemsResult.attachSource(parkingTransactions) { transactions ->
                        myAccountItemsResult.attachSource(qrBitmapSource) { bitmap ->
                            myAccountItemsResult.attachSource(subscriptions) { subscriptionList ->
                                myAccountItemsResult.attachSource(sectionExpanded) { expanded ->
                                    if (currentMember == null) {
                                        // No account items are built without a member, whatever
                                        // the other sections hold.
                                        return@attachSource
                                    }
                                    // Null reservation items and transactions become empty lists,
                                    // and a null expanded counts as collapsed. The bitmap and
                                    // subscription list are passed as they are and may be null.
                                    myAccountItemsUseCase.load(
                                        MyAccountItemsParams(
                                            currentMember,
                                            currentTierStatus,
                                            reservationItems ?: emptyList(),
                                            transactions ?: emptyList(),
                                            expanded == true,
                                            bitmap,
                                            subscriptionList
                                        ),
                                        myAccountItemsResult
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        _myAccountItems.addSource(myAccountItemsResult) { result ->
            if (result is Result.Success) {
                // Feeds myAccountItems, which the loading logic below watches.
                _myAccountItems.value = result.data
            }
        }

        // Loading and error state follow the member request until account items are available.
        loadingSource.addSource(memberUseCase.liveData) { resource ->
            loadingSource.attachSource(myAccountItems) { items ->
                if (!items.isNullOrEmpty()) {
                    // A non-empty list takes priority over the request state. Once items exist, a
                    // later loading or error member resource neither shows the spinner nor the
                    // error.
                    loadingSource.updateValue(false)
                    _errorVisible.updateValue(false)
                } else if (resource != null && resource.isLoading) {
                    // With no items yet, a loading member request shows the spinner and hides the
                    // error.
                    loadingSource.updateValue(true)
                    _errorVisible.updateValue(false)
                } else if (resource != null && resource.isError) {
                    loadingSource.updateValue(false)
                    // With no items, an error shows the error view with the resource message, or
                    // an empty string if there is none. A resource that is neither loading nor
                    // error leaves both flags unchanged.
                    _errorVisible.updateValue(true)
                    _errorMessage.updateValue(resource.message ?: "")
                }
            }
        }
    }

    override fun onViewAllFacilitiesClicked() {
        _viewAllFacilitiesEvent.value = Event(Unit)
    }

    override fun onMenuItemClicked(accountNavItem: AccountMenuItem) {
        _accountNavItemSource.value = Event(accountNavItem)
    }

    override fun onVehicleSelected(member: Member) {
        _memberSelectedSource.value = Event(member)
    }

    override fun onSectionExpandedChanged(expanded: Boolean) {
        // Triggers a rebuild of the account items with the new expanded state.
        sectionExpanded.updateValue(expanded)
    }

    override fun onTierStatusSelected(tierStatus: TierStatusDetails) {
        _tierSelectedSource.value = Event(tierStatus)
    }

    override fun onDiscountSelected(reservationItem: ReservationItem) {
        // Runs in viewModelScope, so leaving the screen before the lookup finishes means neither
        // event is sent.
        viewModelScope.launch {
            // Looks up the reservation's details by its id, paired with false.
            val details = reservationDetailsUseCase.awaitValue(Pair(reservationItem.reservationId, false)).data
            if (checkIfThereIsTripToShowUseCase.findTripToShow(details) != null) {
                // Both branches emit the clicked item, not the fetched details. A found trip
                // routes to the trip event, otherwise to the reservation details event.
                _tripToShowEvent.value = Event(reservationItem)
            } else {
                _reservationDetailsEvent.value = Event(reservationItem)
            }
        }
    }

    override fun onExpenseSelected(parkingTransaction: ParkingTransaction) {
        _parkingTransactionSource.value = Event(parkingTransaction)
    }

    override fun onSubscriptionClicked(subscription: MonthlySubscription) {
        _subscriptionErrorSource.value = Event(subscription)
    }

    override fun onViewAllReservationsClicked() {
        _viewAllReservationsEvent.value = Event(Unit)
    }

    override fun onViewAllSubscriptionsClicked() {
        _viewAllSubscriptionsEvent.value = Event(Unit)
    }

    override fun performAction() {
        // Serves as the retry action of the error view. It calls refresh(true, true) on the member
        // use case, and the loading and error flags then follow the resulting member resources.
        memberUseCase.refresh(true, true)
    }

    override fun onViewAllTransactionsClicked() {
        _viewAllTransactionsEvent.value = Event(Unit)
    }
}
