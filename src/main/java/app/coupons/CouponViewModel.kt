/*
 * Turns a scanned or typed code into a valet ticket binding, a valet notification or a coupon in
 * the member's wallet, and reports progress through one MediatorLiveData of AddVehicleResult. Each
 * public action sets Loading, asks a use case for a LiveData, attaches it to state as a source and
 * detaches it once a final result arrives, then posts Success or ErrorResult and logs an analytics
 * event. The coupon path chains three sources in order: QR lookup, wallet add, then a coupons
 * refresh. The member's favourite location, tracked through workflowState, supplies the default
 * facility for QR redemption.
 */
package app.coupons

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.coupons2.CouponQrResult
import app.coupons2.CouponWalletResult
import app.coupons2.Member
import app.coupons2.Resource
import app.airport.ui.FacilityToggles.FacilityToggleChecker
import app.util.LiveDataUtils
import app.util.StringUtils
import app.remoteconfig.FeatureToggles
import app.session.PreferenceStorage
import app.coupons.AddCouponUseCase
import app.coupons.BindValetTicketUseCase
import app.coupons.CouponFromQrCodeUseCase
import coupon.CouponsUseCase
import app.coupons.NotifyValetUseCase
import app.coupons.ScanStatus
import app.helpers.FacilityTypes.ToggleStates
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.member.MemberUseCase
import java.util.concurrent.atomic.AtomicBoolean
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * All LiveData writes here use setValue, so every public method must be called on the main thread.
 */
@HiltViewModel
class CouponViewModel @Inject constructor(
    private val couponFromQrCodeUseCase: CouponFromQrCodeUseCase,
    private val addCouponUseCase: AddCouponUseCase,
    private val couponsUseCase: CouponsUseCase,
    private val bindValetTicketUseCase: BindValetTicketUseCase,
    private val notifyValetUseCase: NotifyValetUseCase,
    memberUseCase: MemberUseCase,
    private val analyticsHelper: AnalyticsLogger,
    private val toggleProvider: FeatureToggles,
    private val preferenceStorage: PreferenceStorage,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * One result stream is shared by all three actions. If a second action starts before the first
     * finishes, both sources stay attached, and whichever finishes last writes the final value.
     */
    private val state = MediatorLiveData<AddVehicleResult>()

    private val valetResult = MutableLiveData<CouponWalletResult>()

    /**
     * A value of -1 means no member facility is known. It is set from the member feed in init and
     * used by redeemCouponFromQr when no facility is passed.
     */
    private var facilityId = -1

    private var paused = false
    private val pendingRequests = HashSet<String>()

    /**
     * Besides carrying ScanStatus values pushed by updateWorkflowState, this mediator hosts the
     * member source, so facilityId only updates while something observes workflowState.
     */
    private val workflowState = MediatorLiveData<ScanStatus>()

    init {
        // A refresh is requested only for a logged-in user, but the member LiveData below is
        // subscribed either way.
        if (preferenceStorage.isLoggedIn()) {
            memberUseCase.refresh(false)
        }
        val noMember: LiveData<Resource<Member>> = memberUseCase.member()

        // Keep the member's facility as the default for QR redemption
        workflowState.addSource(noMember) { resource: Resource<Member>? ->
            val member = resource?.data
            // A null resource, or one without data, resets the default to -1 rather than keeping
            // an earlier member's location.
            facilityId = if (resource != null && member != null) member.favoriteLocationId else -1
        }
    }

    fun observeState(): LiveData<AddVehicleResult> {
        return state
    }

    /**
     * Maps a wallet state code to its fallback text. Code 4 and every unknown code share the
     * none-added string, so 0 or 9 read the same as 4.
     */
    private fun walletLabel(code: Int): String =
        context.getString(
            when (code) {
    1 ->
        R.string.coupon_wallet_state_tip_claimed
    2 ->
        R.string.coupon_wallet_state_code_granted
    3 ->
        R.string.coupon_wallet_state_coupon_exists
    4 ->
        R.string.coupon_wallet_state_none_added
    5 ->
        R.string.coupon_wallet_state_vehicle_unset
    else ->
        R.string.coupon_wallet_state_none_added
        }
        )


    /**
     * The granted flag is true only for state code 1, and the raw code is logged beside it.
     */
    private fun logValetAnalytics(parkedAt: Long, resultCode: Int) {
        val params = bundleOf(
            context.getString(R.string.analytics_param_parked_at) to parkedAt,
            context.getString(R.string.analytics_param_granted) to (resultCode == 1),
            context.getString(R.string.analytics_param_wallet_state) to resultCode
        )
        analyticsHelper
            .logEvent(context.getString(R.string.analytics_free_parking_used), params)
    }

    private fun logCouponSelection(id: String, code: Int, snapped: Boolean) {
        val params = bundleOf(
                "content_type" to context.getString(R.string.content_type_coupon),
                "item_id" to id,
                context.getString(R.string.analytics_param_code) to code,
                context.getString(R.string.analytics_param_success) to snapped
            )

        analyticsHelper.logEvent("select_content", params)
    }

    /**
     * status becomes the code parameter only when positive, so -1 or 0 leaves it out of the
     * bundle.
     */
    private fun logValetSelection(id: String, snapped: Boolean, status: Int) {
        val params = bundleOf(
                "content_type" to context.getString(R.string.content_type_valet),
                "item_id" to id,
                context.getString(R.string.analytics_param_success) to snapped
            )
        if (status > 0) {
            params.putInt(context.getString(R.string.analytics_param_code), status)
        }
        analyticsHelper.logEvent("select_content", params)
    }

    
    fun redeemCouponFromQr(qrCode: String, facility: Int?) {
        state.value = AddVehicleResult.Loading()
        // An explicit facility wins; null falls back to the member's favourite, which may still be
        // -1.
        val vehicleId = facility ?: facilityId

        // For example, a six-character code at the short-code facility counts as a short code,
        // while a ten-character one does not.
        val isShortCode = vehicleId == ToggleStates.shortCodeFacilityId() && qrCode.length < 10

        val hasQrVerificationFailed = AtomicBoolean(false)
        // The resolved id, not vehicleId, is what both the bind call and the analytics code use.
        val resolvedFacility = FacilityToggleChecker.resolveFacilityId(
            vehicleId,
            toggleProvider
        )

        val source: LiveData<Resource<Long>> = bindValetTicketUseCase
            .execute(qrCode, resolvedFacility)


        state.addSource(source, Observer { result: Resource<Long>? ->
            if (result == null || !result.isComplete) {
                return@Observer
            }

            // When isShortCode is true, the resolved facility id goes into the analytics code;
            // otherwise -1 keeps the code out.
            logValetSelection(qrCode, result.isBound,
                if (isShortCode) resolvedFacility else -1
            )

            // Detaching before writing the result stops later emissions from this bind call from
            // overwriting it.
            state.removeSource(source)

                if (!result.isSuccess) {

                    val message = if (hasQrVerificationFailed.get()) {
                        R.string.verified_qr_on_facility
                    } else {
                        R.string.verified_qr_on_vehicle
                    }
                    // The failure carries a localized message, not the use case's own error.
                    val exception =
                        Exception(context.getString(message))
                    state.setValue(
                        AddVehicleResult.ErrorResult(exception)
                    )
                } else {
                    state.value = AddVehicleResult.Success(context.getString(R.string.valet_ticket_bound))
                }
            })
    }

    fun observeValetResult(): LiveData<CouponWalletResult> {
        return this.valetResult
    }

    fun observeWorkflowState(): LiveData<ScanStatus> {
        return this.workflowState
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun resume() {
        paused = false
    }

    /**
     * Pausing also empties pendingRequests; resume only clears the flag.
     */
    fun pause() {
        paused = true
        pendingRequests.clear()
    }

    fun notifyValet(valetTicket: String, facility: Int, facilityPhone: String) {
        // Submitting the ticket that is already saved short-circuits with a Success holding an
        // explanatory text, without calling notifyValetUseCase.
        if (preferenceStorage.getSavedTicket() == valetTicket) {
            state.value = AddVehicleResult.Success(context.getString(R.string.can_only_store_one_valet_ticket))
            return
        }

        state.value = AddVehicleResult.Loading()

        val resolvedFacility = FacilityToggleChecker.resolveFacilityId(facility, toggleProvider)

        val source: LiveData<AddVehicleResult> =
            notifyValetUseCase
                .execute(valetTicket, resolvedFacility)

        state.addSource(
            source,
            Observer { result: AddVehicleResult? ->
                if (result?.isLoading == true) {
                    // stop listening
                    state.removeSource(source)
                    // The resolved facility id is logged in the code slot, and success means the
                    // result is a Success instance.
                    logCouponSelection(
                        valetTicket, resolvedFacility, result is AddVehicleResult.Success
                    )

                    // Any error is replaced by a message that embeds facilityPhone, so the
                    // original exception text is not shown. Other results pass through unchanged.
                    val value = if (result is AddVehicleResult.ErrorResult) {
                        AddVehicleResult.ErrorResult(
                            Exception(
                                context.getString(
                                    R.string.wrong_valet_ticket_or_support,
                                    facilityPhone
                                )
                            )
                        )
                    } else {
                        result
                    }

                    state.value = value
                }
            }
        )
    }


    /**
     * Resolves the QR code to a coupon id, then adds that coupon to the wallet. On wallet state 1
     * it reloads the coupon list before posting Success.
     */
    fun addCouponFromQr(qrCode: String) {
        state.value = AddVehicleResult.Loading()
        val source: LiveData<AddVehicleResult> = couponFromQrCodeUseCase
            .execute(qrCode)
        state.addSource(
            source,
            Observer { result: AddVehicleResult? ->
                if (result == null) {
                    return@Observer
                }
                if (result.isLoading) {
                    state.removeSource(source)
                }
                // Loading emissions leave the Loading value set at the start and wait for the next
                // value.
                if (result is AddVehicleResult.Loading) {
                    return@Observer
                }

                if (result is AddVehicleResult.ErrorResult) {
                    state.value = AddVehicleResult.ErrorResult(
                        result.exception
                    )
                    return@Observer
                } else if (result is AddVehicleResult.Success) {
                    // A Success from the QR use case must hold a CouponQrResult; any other payload
                    // throws ClassCastException inside the observer.
                    val couponId = (result.value as CouponQrResult).id
                    val source2: LiveData<AddVehicleResult> = addCouponUseCase
                        .execute(couponId)

                        state.addSource(source2, Observer { added: AddVehicleResult? ->
                            if (added == null) {
                                return@Observer
                            }
                            if (added.isLoading) {
                                state.removeSource(source2)
                            }
                            if (added is AddVehicleResult.Loading) {
                                return@Observer
                            }
                            if (added is AddVehicleResult.ErrorResult) {
                                // Failures are logged with the fixed state 2, so granted is false,
                                // and the coupon id goes in the parked-at slot.
                                logValetAnalytics(couponId, 2)
                                state.value = AddVehicleResult.ErrorResult(added.exception)
                            } else if (added is AddVehicleResult.Success) {
                                val walletResult = added.value as CouponWalletResult
                                logValetAnalytics(couponId, walletResult.stateCode)
                                // A message from the result takes priority. When emptyToNull
                                // yields null, walletLabel supplies the text; for example, state 5
                                // gives the vehicle-unset string.
                                val message = StringUtils.emptyToNull(walletResult.message)
                                    ?: walletLabel(walletResult.stateCode)
                                // Every state other than 1 is posted as an error, including state
                                // 3, whose label says the coupon already exists.
                                if (walletResult.stateCode != 1) {
                                    state.value = AddVehicleResult.ErrorResult(Exception(message))
                                } else {
                                    // Coupon added: reload the coupons before reporting success
                                    couponsUseCase.refresh(true, true)
                                    val coupons = couponsUseCase.coupons()
                                    // Success is held back until the refreshed coupon resource is
                                    // complete, so the wallet list is current when the screen
                                    // reacts.
                                    LiveDataUtils.addSource(state, coupons) { resource ->
                                        if (resource != null && resource.isComplete) {
                                            state.removeSource(coupons)
                                            state.value = AddVehicleResult.Success(message)
                                        }
                                    }
                                }
                            }
                        })
                }
            }
        )
    }

    /**
     * Callers push the current scan step here, and it is delivered to workflowState observers.
     */
    fun updateWorkflowState(workflowState: ScanStatus) {
        this.workflowState.value = workflowState
    }
}
