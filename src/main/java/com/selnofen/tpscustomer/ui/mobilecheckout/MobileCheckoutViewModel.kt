/*
 * Drives the mobile checkout screen by turning a few trigger LiveData fields into repository and
 * use-case calls and exposing their results. Each public setter or refresh writes a trigger. A
 * switchMap then swaps in a fresh LiveData from the matching private loader, which falls back to
 * AbsentLiveData.create() when the trigger is null. The unpaid checkouts observed from the
 * transaction repository feed two mediators: one reports whether an active checkout exists, the
 * other reports its state. The QR bitmap is built once from the stored QR value, and email
 * subscriptions are fetched once at construction.
 */
package com.selnofen.tpscustomer.ui.mobilecheckout

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.session.PreferenceStorage
import bd.AbsentLiveData
import bd.QrCodeGenerator
import cd.Checkout
import app.coupons2.CreditCard
import cd.EmailSubscription
import app.coupons2.Member
import app.coupons2.Resource
import dc.MemberRepository
import dc.PaymentRepository
import dc.TransactionRepository
import kotlinx.coroutines.launch
import lb.FastExitUseCase
import mb.AddOptInUseCase
import mb.DeleteOptInUseCase
import mb.FetchCustomerOptIns
import oe.OptInResult
import app.util.LiveDataUtils

class MobileCheckoutViewModel(private val memberRepo: MemberRepository,
                              private val paymentRepo: PaymentRepository,
                              private val preferenceStorage: PreferenceStorage,
                              private val addOptInUseCase: AddOptInUseCase,
                              private val deleteOptInUseCase: DeleteOptInUseCase,
                              private val optInsUseCase: FetchCustomerOptIns,
                              private val updateFastExitUseCase: FastExitUseCase,
                              transactionRepo: TransactionRepository,
                              context: Context
) : ViewModel() {

    /**
     * These triggers start with no value, so their switchMap loaders run only after a setter or
     * refresh writes to them.
     */
    private val forceFetchCredentials = MutableLiveData<Boolean?>()
    private val forceFetchMembers = MutableLiveData<Boolean?>()
    private val fastExitEnabled = MutableLiveData<Boolean?>()
    private val customerToOptIn = MutableLiveData<Int?>()
    private val optInId = MutableLiveData<Int?>()

    /**
     * 120 dp is converted to pixels for the current screen and truncated; at density 2.0 this
     * gives 240. It must stay declared above qrCode, whose initializer reads it during
     * construction.
     */
    private val qrCodeSize = context.resources.displayMetrics.run {
        TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, this).toInt()
    }
    /**
     * Computed once, so later changes to the stored QR value do not reach this bitmap.
     */
    val qrCode: LiveData<Bitmap?> = MutableLiveData(createQrBitmap(preferenceStorage.getQrCodeValue()))

    private val credentials = forceFetchCredentials.switchMap { loadCredentials(it) }
    val member: LiveData<Resource<Member>> = forceFetchMembers.switchMap { loadMember(it) }

    private val emailSubscriptionsData = MutableLiveData<List<EmailSubscription>?>()
    val emailSubscriptions: LiveData<List<EmailSubscription>?> = emailSubscriptionsData

    val fastExit = fastExitEnabled.switchMap { updateFastExit(it) }
    val optInDeletion = customerToOptIn.switchMap { deleteOptIn(it) }
    val addedOptIn = optInId.switchMap { addOptIn(it) }

    val selectedCard = LiveDataUtils.map(
            source = credentials,
            transform = FirstSelectedItem()
    )

    private val activeCheckout = LiveDataUtils.map(
            source = transactionRepo.observeCheckouts(
                    unpaid = true
            ),
            transform = FirstActiveCheckout()
    )
    /**
     * True when FirstActiveCheckout yields null, which covers no active checkout as well as a null
     * resource or null data.
     */
    private val noActiveCheckoutData = MediatorLiveData<Boolean>().apply {
        addSource(activeCheckout) { updateNoActiveCheckout(it) }
    }
    val noActiveCheckout: LiveData<Boolean> = noActiveCheckoutData

    private val checkoutStateData = MediatorLiveData<Checkout.State>().apply {
        addSource(activeCheckout) { updateCheckoutState(it) }
    }
    val checkoutState: LiveData<Checkout.State> = checkoutStateData

    init {
        viewModelScope.launch {
            // Only non-null data is stored; otherwise emailSubscriptions stays unset.
            LiveDataUtils.await(optInsUseCase.fetch()).data?.let { emailSubscriptionsData.value = it }
        }
    }

    fun refresh(fetchCredentials: Boolean = false, fetchMember: Boolean = false) {
        // Both triggers are written on every call. Any non-null value, false included, starts a
        // load, because the loaders only check for null and do not pass the credentials flag on.
        forceFetchCredentials.value = fetchCredentials
        forceFetchMembers.value = fetchMember
    }

    fun setOptInId(id: Int) {
        optInId.value = id
    }
    fun setCustomerToOptIn(id: Int) {
        customerToOptIn.value = id
    }
    fun setFastExitEnabled(enabled: Boolean) {
        fastExitEnabled.value = enabled
    }

    private fun createQrBitmap(qrValue: String): Bitmap? {
        return QrCodeGenerator.encode(qrValue, qrCodeSize, qrCodeSize)
    }

    private fun loadCredentials(
            fetchCredentials: Boolean?
    ): LiveData<Resource<List<CreditCard>>> = fetchCredentials?.let {
        paymentRepo.loadCreditCards(preferenceStorage.customerId)
    } ?: AbsentLiveData.create()


    private fun loadMember(
            fetchMember: Boolean?
    ): LiveData<Resource<Member>> = fetchMember?.let {
        memberRepo.loadMember(it)
    } ?: AbsentLiveData.create()

    private fun updateFastExit(
            enabled: Boolean?
    ): LiveData<Resource<Member>> =  enabled?.let {
        updateFastExitUseCase.update(it)
    } ?: AbsentLiveData.create()

    private fun addOptIn(
            optInId: Int?
    ): LiveData<Resource<EmailSubscription>> = optInId?.let {
        addOptInUseCase.add(it, preferenceStorage.customerId)
    } ?: AbsentLiveData.create()

    /**
     * takeIf rejects ids of zero or below, so setCustomerToOptIn(0) yields AbsentLiveData.create()
     * and no delete call.
     */
    private fun deleteOptIn(
            customerToOptInId: Int?
    ): LiveData<Resource<OptInResult>> = customerToOptInId?.takeIf { it > 0 }?.let {
        deleteOptInUseCase.delete(it)
    } ?: AbsentLiveData.create()

    private fun updateNoActiveCheckout(checkout: Checkout?) {
        LiveDataUtils.updateValue(noActiveCheckoutData, checkout == null)
    }

    private fun updateCheckoutState(checkout: Checkout?) {
        // A null checkout or null state leaves the previous value in place, so checkoutState keeps
        // the last known state after the checkout is gone.
        checkout?.state?.let { LiveDataUtils.updateValue(checkoutStateData, it) }
    }
}
