/*
 * Three mediators hold the member, its tier status and the wallet resource, and any change
 * rebuilds the rows through DiscountListItemsUseCase. The built rows land in itemsResult and reach
 * couponsState only on success. Construction starts the member and tier loads and forces an
 * immediate wallet load. The switch callbacks send an enable or disable call, follow it until it
 * settles, then reload the wallet. Taps become one-shot events. Since every source hangs off
 * items, the chain runs only while couponsState has an active observer.
 */
package app.coupon.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.coupons2.Coupon
import app.coupons2.Member
import app.coupons2.Resource
import app.coupons2.TierStatusDetails
import app.discount.DiscountListItemsParams
import app.discount.DiscountListItemsUseCase
import app.event.Event
import app.event.Result
import app.member.MemberUseCase
import app.member.TierStatusDetailsUseCase
import app.snackbar.SnackbarMessage
import app.snackbar.SnackbarQueue
import com.selnofen.tpscustomer.AppData
import coupon.CouponsUseCase
import coupon.DisableCouponUseCase
import coupon.EnableCouponUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The coupon wallet (CouponsFragment): the member's club status, AAA state and wallet coupons as
 * the list's rows (DiscountListItemsUseCase), each coupon's switch turning it on or off on the
 * server, and the rows' taps as the fragment's events. The loaded wallet is the coupon pager's
 * (AppData.customerCoupons).
 */
@HiltViewModel
class CouponsViewModel @Inject constructor(
    memberUseCase: MemberUseCase,
    tierStatusDetailsUseCase: TierStatusDetailsUseCase,
    private val couponsUseCase: CouponsUseCase,
    private val enableCouponUseCase: EnableCouponUseCase,
    private val disableCouponUseCase: DisableCouponUseCase,
    private val discountListItemsUseCase: DiscountListItemsUseCase,
    private val snackbarQueue: SnackbarQueue
) : ViewModel(), MemberCouponsViewModel {

    private val member = MediatorLiveData<Member?>()
    /**
     * Starts with an explicit null, so it counts as set and the rows can be built before any tier
     * status arrives.
     */
    private val tierStatus = MediatorLiveData<TierStatusDetails?>().apply { value = null }
    private val coupons = MediatorLiveData<Resource<List<Coupon>>>()
    private val itemsResult = MutableLiveData<Result<List<CouponsUiState>>>()

    /** The list's rows, built again whenever the member, the club status or the wallet changes. */
    private val items = MediatorLiveData<List<CouponsUiState>>().apply {
        // A change in any of the three triggers a full rebuild.
        listOf(member, tierStatus, coupons).forEach { addSource(it) { buildItems() } }
        // Loading or failed builds are dropped, so the last good rows stay on screen.
        addSource(itemsResult) { result -> if (result is Result.Success) value = result.data }
    }
    val couponsState: LiveData<List<CouponsUiState>> get() = items

    /**
     * True only while the member is loading and has no data yet; a reload over cached data does
     * not count.
     */
    override val memberState: LiveData<Boolean> = memberUseCase.liveData.map { it.isLoading && it.data == null }

    /**
     * Each private MutableLiveData is exposed read-only through the getter that follows it.
     */
    private val _backEvent = MutableLiveData<Event<Unit>>()
    val backEvent: LiveData<Event<Unit>> get() = _backEvent
    private val _retryEvent = MutableLiveData<Event<Unit>>()
    val retryEvent: LiveData<Event<Unit>> get() = _retryEvent
    private val _helpEvent = MutableLiveData<Event<Unit>>()
    val helpEvent: LiveData<Event<Unit>> get() = _helpEvent
    private val _addEvent = MutableLiveData<Event<Unit>>()
    val addEvent: LiveData<Event<Unit>> get() = _addEvent
    private val _couponClickedEvent = MutableLiveData<Event<Coupon>>()
    val couponClickedEvent: LiveData<Event<Coupon>> get() = _couponClickedEvent
    private val _couponSelectedEvent = MutableLiveData<Event<Coupon>>()
    val couponSelectedEvent: LiveData<Event<Coupon>> get() = _couponSelectedEvent
    private val _searchEvent = MutableLiveData<Event<String>>()
    val searchEvent: LiveData<Event<String>> get() = _searchEvent
    /** The app's message queue, where the delete dialog (DeleteCouponViewModel) also tells why a delete failed. */
    val snackbarMessage: LiveData<Event<SnackbarMessage>> get() = snackbarQueue.currentMessage

    init {
        // Updated only once data arrives or the load fails, so loading emissions without data
        // trigger no rebuild. A failure stores null, which buildItems treats as no member.
        member.addSource(memberUseCase.liveData) { if (it.data != null || it.isError) member.value = it.data }
        // Only settled tier results pass, so a reload does not blank the status mid-way.
        tierStatus.addSource(tierStatusDetailsUseCase.liveData) { if (!it.isLoading) tierStatus.value = it.data }
        // Every wallet resource passes through, and the shared AppData copy is overwritten
        // whenever it carries data.
        coupons.addSource(couponsUseCase.coupons()) { coupons.value = it; it.data?.let { wallet -> AppData.INSTANCE.customerCoupons = wallet } }
        // The member and the tier status are refreshed with false, while the wallet goes through
        // refresh(), which passes force = true and now = true.
        memberUseCase.refresh(false)
        tierStatusDetailsUseCase.refresh(false)
        refresh()
    }

    /**
     * Returns quietly until both a member and a wallet resource exist. The tier may be null, a
     * wallet without data gives an empty list, and its isLoading is passed along. The result
     * arrives later in itemsResult.
     */
    private fun buildItems() {
        val member = member.value ?: return
        val wallet = coupons.value ?: return
        discountListItemsUseCase.load(
            DiscountListItemsParams(member, tierStatus.value, wallet.data ?: emptyList(), wallet.isLoading),
            itemsResult
        )
    }

    /** Loads the wallet from the server again (after a coupon was scanned into it, or one was turned). */
    fun refresh() = couponsUseCase.refresh(force = true, now = true)

    /**
     * On calls findDiscountCount and off calls findDiscountList, each with the customerCouponId.
     * The result is followed through items: loading emissions are skipped, and the first settled
     * one removes the source. An error queues the generic error snackbar, and the wallet is
     * reloaded either way.
     */
    override fun setCouponChecked(coupon: Coupon, checked: Boolean) {
        val result = if (checked) enableCouponUseCase.findDiscountCount(coupon.customerCouponId)
        else disableCouponUseCase.findDiscountList(coupon.customerCouponId)
        items.addSource(result) {
            if (it.isLoading) return@addSource
            items.removeSource(result)
            if (it.isError) snackbarQueue.enqueue(SnackbarMessage(R.string.error_something_went_wrong))
            refresh()
        }
    }

    /**
     * A null coupon is ignored.
     */
    override fun itemClicked(coupon: Coupon?) {
        coupon?.let { _couponClickedEvent.value = Event(it) }
    }

    override fun editClicked(coupon: Coupon?) {
        coupon?.let { _couponSelectedEvent.value = Event(it) }
    }

    /**
     * The scan row's tap carries no coupon and becomes addEvent.
     */
    override fun onClick() {
        _addEvent.value = Event(Unit)
    }
}
