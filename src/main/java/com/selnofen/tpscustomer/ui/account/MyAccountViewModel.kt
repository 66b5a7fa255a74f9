/*
 * Builds the account screen's state by chaining LiveData. Member data feeds the member id, which
 * starts a QR bitmap load, and the member name, which triggers a tier status refresh and a parking
 * transaction request. Facilities and upcoming reservations are turned into reservation items.
 * Member, tier status, reservation items, transactions, QR code, subscriptions and the loading
 * flag are merged into an AccountSummary, and its loaded result becomes accountItemsData. Several
 * use cases are refreshed while fields initialize, before init attaches observers, so their
 * results arrive later through each use case's observe() stream.
 */
package com.selnofen.tpscustomer.ui.account

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.ParkingTransaction
import app.coupons2.Reservation
import app.coupons2.ReservationItem
import cd.Subscription
import cd.TierInfo
import db.FacilitiesUseCase
import app.event.Event
import ec.Result
import kotlinx.coroutines.launch
import app.member.MemberUseCase
import lb.TierStatusUseCase
import lc.FacilityPointsDelegate
import qb.QrBitmapRequest
import qb.QrBitmapUseCase
import app.snackbar.SnackbarMessage
import qc.SnackbarMessageManager
import ra.AccountItemsRequest
import app.account.items.AccountReservationItemsUseCase
import ra.AccountSummary
import ra.GetGuestsInShuttleUseCase
import rb.UpcomingReservationsRequest
import rb.UpcomingReservationsUseCase
import sb.FetchSubscriptionsUseCase
import ub.ParkingTransactionsRequest
import ub.ParkingTransactionsUseCase
import app.util.awaitValue
import app.util.combine
import app.util.set

class MyAccountViewModel(
  private val memberUseCase: MemberUseCase,
  private val tierStatusDetailsUseCase: TierStatusUseCase,
  private val parkingTransactionsUseCase: ParkingTransactionsUseCase,
  private val facilitiesUseCase: FacilitiesUseCase,
  private val upcomingReservationsUseCase: UpcomingReservationsUseCase,
  private val qrBitmapUseCase: QrBitmapUseCase,
  private val accountReservationItemsUseCase: AccountReservationItemsUseCase,
  private val myAccountItemsUseCase: GetGuestsInShuttleUseCase,
  private val subscriptionsUseCase: FetchSubscriptionsUseCase,
  snackbarMessageManager: SnackbarMessageManager
) : ViewModel(), MyAccountActions, FacilityPointsDelegate {

  /**
   * Receives the raw result of accountReservationItemsUseCase.load. Only its Success data is
   * copied into reservationItems.
   */
  private val reservationItemsResource = MediatorLiveData<Result<List<ReservationItem>>>()
  private val reservationItems = MediatorLiveData<List<ReservationItem>>().apply { value = listOf() }
  /**
   * Starts true, so summaries are built with the loading flag set until setLoading(false) is
   * called.
   */
  private val isLoading = MutableLiveData(true)

  /**
   * The refresh runs during construction, but the result is copied into this field only by the
   * source added in init.
   */
  private val member = MediatorLiveData<Member>().apply {
    memberUseCase.refresh(false)
  }
  private val tierStatus = MediatorLiveData<TierInfo>().apply {
    value = null
    tierStatusDetailsUseCase.refresh(false)
  }
  private val memberName = MediatorLiveData<String>()
  private val subscriptions = MediatorLiveData<List<Subscription>>().apply {
    value = listOf()
  }
  private val parkingTransactions = MediatorLiveData<List<ParkingTransaction>>().apply {
    value = listOf()
    tierStatusDetailsUseCase.refresh(false)
  }
  private val facilities = MediatorLiveData<List<Facility>>().apply {
    value = listOf()
    facilitiesUseCase.refresh(false)
  }
  private val reservations = MediatorLiveData<List<Reservation>>().apply {
    value = listOf()
    upcomingReservationsUseCase.refresh(UpcomingReservationsRequest())
  }
  /**
   * Starts as an empty string, so the QR observer skips loading until a real member id arrives.
   */
  private val memberId = MediatorLiveData<String>().apply {
    value = ""
  }
  private val qrCodeResult = MediatorLiveData<Result<Bitmap>>()
  /**
   * Stays null until the first successful QR load, and the summary receives that null bitmap until
   * then.
   */
  private val qrCode = MediatorLiveData<Bitmap>().apply {
    value = null
  }
  private val accountItemsResult = MediatorLiveData<Result<List<AccountItem>>>()
  private val accountItems = MediatorLiveData<List<AccountItem>>().apply {
    value = listOf()
  }
  /**
   * Backed by the same object as accountItems, which is why init can cast it back to
   * MediatorLiveData.
   */
  val accountItemsData: LiveData<List<AccountItem>>
    get() = accountItems

  val snackbarMessages: LiveData<Event<SnackbarMessage>> = snackbarMessageManager.events()

  /**
   * Starts true, so the empty state shows before any member result or account items arrive.
   */
  private val showEmptyState = MediatorLiveData<Boolean>().apply { value = true }
  override val showEmptyStateLive: LiveData<Boolean>
    get() = showEmptyState

  private val showErrorState = MutableLiveData<Boolean>(false)
  override val showErrorStateLive: LiveData<Boolean>
    get() = showErrorState

  private val errorMessage = MutableLiveData<CharSequence>()
  override val errorMessageLive: LiveData<CharSequence>
    get() = errorMessage

  init {
    // Ignores resources without data, so a loading or error resource keeps the last member.
    member.addSource(memberUseCase.observe()) { resource ->
      resource?.data?.let { member.set(it) }
    }
    memberId.addSource(member) { member ->
      memberId.set(member.id)
    }
    // Each new non-blank member id requests a fresh 200 by 200 bitmap, and the use case writes its
    // result into qrCodeResult.
    qrCodeResult.addSource(memberId) { memberId ->
      if (memberId.isNullOrBlank()) return@addSource
      qrBitmapUseCase.load(QrBitmapRequest(200, 200, memberId), qrCodeResult)
    }
    // Non-success results are ignored, so a failed reload keeps the previously shown bitmap.
    qrCode.addSource(qrCodeResult) { result ->
      if (result is Result.Success) {
        qrCode.value = result.data
      }
    }
    tierStatus.addSource(tierStatusDetailsUseCase.observe()) { resource ->
      resource?.data?.let { tierStatus.set(it) }
    }
    // Each member emission updates the name and also asks for tier status again, so tier info
    // follows the current member.
    memberName.addSource(member) { member ->
      if (member == null) return@addSource
      memberName.set(member.name)
      tierStatusDetailsUseCase.refresh(false, true)
    }
    // Runs once per ViewModel in viewModelScope and waits for the first value of the fetch result.
    // Whatever data that holds replaces the initial empty list.
    viewModelScope.launch {
      val fetchSubscriptionsResponse = subscriptionsUseCase.fetch()
      subscriptions.value = fetchSubscriptionsResponse.awaitValue().data
    }

    // Blank names are skipped, so no transaction request is sent until a member with a name is
    // known.
    parkingTransactions.addSource(memberName) { memberName ->
      if (memberName.isNullOrBlank()) return@addSource
      parkingTransactionsUseCase.refresh(ParkingTransactionsRequest(memberName))
    }
    // Keeps only the two most recent transactions
    parkingTransactions.addSource(parkingTransactionsUseCase.observe()) { resource ->
      resource.data
        ?.sortedByDescending { it.date }
        ?.take(2)
        ?.let { parkingTransactions.set(it) }
    }

    // Empty or missing data is ignored, so the previous facility list is kept instead of being
    // cleared.
    facilities.addSource(facilitiesUseCase.observe()) { resource ->
      resource?.data
        ?.takeIf { it.isNotEmpty() }
        ?.let { facilities.value = it }
    }

    // Same rule as facilities: an empty reservation result leaves the earlier list in place.
    reservations.addSource(upcomingReservationsUseCase.observe()) { resource ->
      resource?.data
        ?.takeIf { it.isNotEmpty() }
        ?.let { reservations.value = it }
    }

    reservationItemsResource.addSource(facilities) { facilities ->
      combine(reservationItemsResource, reservations) { reservations ->
        if (facilities.isNullOrEmpty() || reservations == null) return@combine
        // The request is built only when facilities are non-empty and reservations are non-null,
        // with both lists taken from the latest emissions.
        val request = AccountItemsRequest(reservations, facilities, 2)
        accountReservationItemsUseCase.load(request, this.reservationItemsResource)
      }
    }

    // Only Success results are copied, so the previous items stay visible while a reload is
    // running or after it fails.
    reservationItems.addSource(reservationItemsResource) { result ->
      if (result is Result.Success) reservationItems.value = result.data
    }

    // Rebuilds the account summary whenever any of its inputs changes
    accountItemsResult.addSource(member) { member ->
      combine(accountItemsResult, tierStatus) { status ->
        combine(accountItemsResult, reservationItems) { reservationItems ->
          combine(accountItemsResult, parkingTransactions) { transactions ->
            combine(accountItemsResult, qrCode) { qrCode ->
              combine(accountItemsResult, subscriptions) { subscriptions ->
                combine(accountItemsResult, isLoading) { isLoading ->
                  if (member == null) return@combine
                  // Null lists become empty lists, and a null loading flag counts as false through
                  // the == true check. For example, transactions = null and isLoading = null give
                  // listOf() and false.
                  val request = AccountSummary(
                    member,
                    status,
                    reservationItems ?: listOf(),
                    transactions ?: listOf(),
                    isLoading == true,
                    qrCode,
                    subscriptions
                  )
                  // The use case writes its outcome into accountItemsResult, which the next
                  // observer filters for Success.
                  myAccountItemsUseCase.load(request, accountItemsResult)
                }
              }
            }
          }
        }
      }
    }

    (accountItemsData as MediatorLiveData<List<AccountItem>>).addSource(accountItemsResult) { result ->
      if (result is Result.Success) {
        // Non-success results leave the current list unchanged, so the screen keeps its last good
        // items.
        accountItems.value = result.data
      }
    }

    (showEmptyStateLive as MediatorLiveData<Boolean>).addSource(memberUseCase.observe()) { resourceMember ->
      combine(showEmptyState, accountItemsData) { accountItems ->
        if (accountItems.isNullOrEmpty()){
          // Applies only when there are no account items. A loading member shows the empty state,
          // an error shows the error state, and any other member status leaves both flags as they
          // were.
          if (resourceMember?.isLoading == true) {
            showEmptyState.set(true)
            showErrorState.set(false)
          } else if(resourceMember?.isError == true) {
            showEmptyState.set(false)
            showErrorState.set(true)
            // A missing error message becomes an empty string, so the observer always receives a
            // non-null value.
            errorMessage.set(resourceMember.message ?: "")
          }
        }else {
          // Any non-empty item list hides both the empty state and the error state, whatever the
          // member resource says.
          showEmptyState.set(false)
          showErrorState.set(false)
        }
      }
    }

  }


  /**
   * Each click handler wraps its argument in a new Event and sets it on a private MutableLiveData,
   * which the UI reads through the matching Live property.
   */
  override fun onMemberClick(member: Member) {
    memberEvents.value = Event(member)
  }

  override fun onTierStatusClick(tierStatus: TierInfo) {
    tierStatusEvents.value = Event(tierStatus)
  }

  override fun onSubscriptionClick(subscription: Subscription) {
    subscriptionEvents.value = Event(subscription)
  }

  override fun onCallClick() {
    callEvents.value = Event(Unit)
  }

  override fun onHelpClick() {
    helpEvents.value = Event(Unit)
  }

  override fun onViewAllClick() {
    viewAllEvents.value = Event(Unit)
  }

  override fun onSignOutClick() {
    signOutEvents.value = Event(Unit)
  }

  override fun onParkingTransactionClick(parkingTransaction: ParkingTransaction) {
    parkingTransactionEvents.value =
      Event(parkingTransaction)
  }

  override fun onAccountNavClick(accountNavItem: AccountNavItem) {
    accountNavEvents.value = Event(accountNavItem)
  }

  override fun onReservationItemClick(reservationItem: ReservationItem) {
    reservationSelectedEvents.value = Event(reservationItem)
  }

  /**
   * Asks the member use case to refresh again. The outcome comes back through
   * memberUseCase.observe(), which drives both the member chain and the empty or error state.
   */
  override fun onRetryClick() {
    memberUseCase.refresh(true, true)
  }

  /**
   * Feeds isLoading, which is one of the inputs that rebuild the account summary.
   */
  override fun setLoading(loading: Boolean) = isLoading.set(loading)

  /**
   * The getter reads the backing field only when called, so declaring that field below the getter
   * does not matter.
   */
  val subscriptionEventsLive: LiveData<Event<Subscription>>
    get() = subscriptionEvents

  private val subscriptionEvents = MutableLiveData<Event<Subscription>>()

  private val helpEvents = MutableLiveData<Event<Unit>>()
  val helpEventsLive: LiveData<Event<Unit>>
    get() = helpEvents

  val tierStatusEventsLive: LiveData<Event<TierInfo>>
    get() = tierStatusEvents
  private val tierStatusEvents = MutableLiveData<Event<TierInfo>>()

  val signOutEventsLive: LiveData<Event<Unit>>
    get() = signOutEvents
  private val signOutEvents = MutableLiveData<Event<Unit>>()

  val accountNavEventsLive: LiveData<Event<AccountNavItem>>
    get() = accountNavEvents
  private val accountNavEvents = MutableLiveData<Event<AccountNavItem>>()

  val viewAllEventsLive: LiveData<Event<Unit>>
    get() = viewAllEvents
  private val viewAllEvents = MutableLiveData<Event<Unit>>()

  val parkingTransactionEventsLive: LiveData<Event<ParkingTransaction>>
    get() = parkingTransactionEvents
  private val parkingTransactionEvents = MutableLiveData<Event<ParkingTransaction>>()

  val callEventsLive: LiveData<Event<Unit>>
    get() = callEvents
  private val callEvents = MutableLiveData<Event<Unit>>()

  private val reservationSelectedEvents = MutableLiveData<Event<ReservationItem>>()
  val reservationSelectedEventsLive: LiveData<Event<ReservationItem>>
    get() = reservationSelectedEvents

  val memberEventsLive: LiveData<Event<Member>>
    get() = memberEvents
  private val memberEvents = MutableLiveData<Event<Member>>()

  companion object

}
