/*
 * Backs a discounts and coupons screen. On creation it starts loading the member, tier and coupon
 * data, and it routes their results into mediator LiveData. Each coupon result re-attaches nested
 * observers on the member and tier status, so the item list is rebuilt from the latest of all
 * three. Coupon toggles run the enable or disable use case and log an analytics event on success.
 * The other user actions only post one-shot Event values for the UI to consume.
 */
package com.selnofen.tpscustomer.ui.discountsandcoupons

import analytics.AnalyticsHelper
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import coupon.CouponsUseCase
import coupon.DisableCouponUseCase
import coupon.EnableCouponUseCase
import discountlist.CouponActions
import discountlist.DiscountListItem
import app.discount.DiscountListItemsUseCase
import discounts.DiscountScreenState
import livedata.addOrReplaceSource
import androidx.lifecycle.map
import app.util.setIfChanged
import app.member.MemberUseCase
import membership.TierStatusUseCase
import app.coupons2.Coupon
import app.coupons2.Member
import app.coupons2.Resource
import model.TierInfo
import app.snackbar.SnackbarMessage
import snackbar.SnackbarMessageManager
import app.event.Event
import util.Result

class DiscountsViewModel(
    memberUseCase: MemberUseCase,
    tierStatusUseCase: TierStatusUseCase,
    couponsUseCase: CouponsUseCase,
    snackbarMessageManager: SnackbarMessageManager,
    private val enableCouponUseCase: EnableCouponUseCase,
    private val disableCouponUseCase: DisableCouponUseCase,
    private val discountListItemsUseCase: DiscountListItemsUseCase,
    private val analyticsHelper: AnalyticsHelper
) : ViewModel(), CouponActions {

    private val memberStatus = MediatorLiveData<Member?>()
    /**
     * Seeding null gives tierStatus a value, so an observer attached to it fires at once with null
     * and items can be built before tier info arrives. memberStatus has no seed, so nothing is
     * built until a member result comes in.
     */
    private val tierStatus = MediatorLiveData<TierInfo?>().apply { value = null }
    private val coupons = MediatorLiveData<Result<List<DiscountListItem>>>()
    /**
     * A result with no data, for example while loading or after an error, shows as an empty list
     * rather than null.
     */
    val discountItems: LiveData<List<DiscountListItem>> = coupons.map {
        it?.data ?: emptyList()
    }

    private val _refreshRequests = MutableLiveData<Event<Unit>>()
    private val _navigateRequests = MutableLiveData<Event<Unit>>()
    private val _clearRequests = MutableLiveData<Event<Unit>>()
    private val _helpRequests = MutableLiveData<Event<Unit>>()
    private val _enableRequests = MutableLiveData<Event<Coupon>>()
    private val _disableRequests = MutableLiveData<Event<Coupon>>()
    /**
     * True only while loading with no data yet, so a reload that already has cached member data
     * shows no loading state.
     */
    val memberLoading: LiveData<Boolean> =
        map(memberUseCase.observeResult()) { it != null && it.data == null && it.isLoading() }
    val snackbarMessages: LiveData<Event<SnackbarMessage>> = snackbarMessageManager.observeMessages()

    /**
     * The loads are started first, then each result stream is wired to its handler, with coupons
     * attached last.
     */
    init {
        memberUseCase.load(true)
        tierStatusUseCase.load(true)
        couponsUseCase.load(true)
        tierStatus.addSource(tierStatusUseCase.observeResult(), ::updateTierStatus)
        memberStatus.addSource(memberUseCase.observeResult(), ::updateMemberStatus)
        coupons.addSource(couponsUseCase.observeResult(), ::loadDiscountItems)
    }

    private fun updateTierStatus(resource: Resource<TierInfo>?) {
        if (resource == null) return
        // An error with no data clears the status to null, but an error that still carries data
        // keeps that data.
        if (resource.isError() && resource.data == null) {
            tierStatus.value = null
        } else {
            setIfChanged(tierStatus, resource.data)
        }
    }

    private fun updateMemberStatus(resource: Resource<Member>?) {
        if (resource == null) return
        if (resource.isError() && resource.data == null) {
            memberStatus.value = null
        } else {
            setIfChanged(memberStatus, resource.data)
        }
    }

    /**
     * The coupons mediator is only a host that keeps the toggle result observed. This handler
     * never writes a coupons value.
     */
    private fun handleCouponToggleResult(result: LiveData<Resource<Member>>, coupon: Coupon, enable: Boolean, resource: Resource<Member>?) {
        if (resource == null) return
        if (resource.isComplete()) {
            // Dropping the source once the call is complete stops a finished toggle from staying
            // attached to coupons.
            coupons.removeSource(result)
        }
        if (resource.isSuccess()) {
            analyticsHelper.logEvent(
                "enable_or_disable_coupon",
                bundleOf(
                    "coupon_name" to coupon.name,
                    "did_enable" to enable
                )
            )
        }
    }

    override fun onCouponToggled(coupon: Coupon, enable: Boolean) {
        val result = if (enable) {
            enableCouponUseCase.execute(coupon.id)
        } else {
            disableCouponUseCase.execute(coupon.id)
        }
        // MediatorLiveData only observes its sources while it is active, so the toggle result is
        // followed only while discountItems has an observer.
        coupons.addSource(result) { handleCouponToggleResult(result, coupon, enable, it) }
    }

    // Rebuilds the list items whenever the member or the tier status changes.
    private fun loadDiscountItems(resource: Resource<List<Coupon>>?) {
        // The coupon resource is captured here, and each member emission replaces the tier source
        // with one that captures the new member. No items are built while the member is null, for
        // example after a member error with no data.
        addOrReplaceSource(coupons, memberStatus) { member ->
            addOrReplaceSource(coupons, tierStatus) { tier ->
                if (member != null && resource != null) {
                    discountListItemsUseCase.buildItems(
                        DiscountScreenState(
                            member = member,
                            tierInfo = tier,
                            allCoupons = resource.data ?: emptyList(),
                            loadingCoupons = resource.isLoading()
                        ), coupons
                    )
                }
            }
        }
    }

    /**
     * Read-only views of the private event streams, so only this class can post events.
     */
    val refreshRequests: LiveData<Event<Unit>>
        get() = _refreshRequests
    val navigateRequests: LiveData<Event<Unit>>
        get() = _navigateRequests
    val helpRequests: LiveData<Event<Unit>>
        get() = _helpRequests
    val enableRequests: LiveData<Event<Coupon>>
        get() = _enableRequests
    val disableRequests: LiveData<Event<Coupon>>
        get() = _disableRequests
    val clearRequests: LiveData<Event<Unit>>
        get() = _clearRequests
    private val _searchRequests = MutableLiveData<Event<String>>()
    val searchRequests: LiveData<Event<String>>
        get() = _searchRequests

    /**
     * Stores typed text between onSearchTextChanged and onSearch. It starts empty, so a search
     * before any typing posts an empty string.
     */
    private var searchText = ""

    override fun onRefresh() {
        _refreshRequests.value = Event(Unit)
    }

    override fun onNavigate() {
        _navigateRequests.value = Event(Unit)
    }

    override fun onHelp() {
        _helpRequests.value = Event(Unit)
    }

    override fun onEnableCoupon(coupon: Coupon) {
        _enableRequests.value = Event(coupon)
    }

    override fun onDisableCoupon(coupon: Coupon) {
        _disableRequests.value = Event(coupon)
    }

    override fun onSearchTextChanged(text: String) {
        searchText = text
    }

    /**
     * Posts the current text on every call, even when it has not changed since the last search.
     */
    override fun onSearch() {
        _searchRequests.value = Event(searchText)
    }

    override fun onClearSearch() {
        _clearRequests.value = Event(Unit)
    }
}
