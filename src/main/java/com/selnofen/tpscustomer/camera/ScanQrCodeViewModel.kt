/*
 * Drives a QR scanning screen with three flows: linking a parking or valet ticket, notifying a
 * valet that a car is wanted, and adding a coupon to the member's wallet. Each flow first posts
 * Loading to one shared results stream. It then attaches the LiveData returned by a use case as a
 * mediator source and detaches it on the first complete emission. Finally it logs analytics and
 * posts a Success or Error carrying a user-facing string. The member's facility is tracked through
 * the workflow-state mediator and read when a ticket is scanned. The pause flag and workflow state
 * are plain state set and read by callers.
 */
package com.selnofen.tpscustomer.camera

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.session.PreferenceStorage
import model.CouponId
import model.AddCouponResponse
import app.coupons2.Member
import com.selnofen.tpscustomer.R
import result.Result
import analytics.AnalyticsHelper
import app.member.MemberUseCase
import shuttle.ShuttleGuestsHelper
import action.PendingAction
import workflow.WorkflowState
import coupon.AddCouponUseCase
import coupon.CouponFromQrCodeUseCase
import coupon.CouponsUseCase
import ticket.ScanTicketUseCase
import valet.BindValetTicketUseCase
import valet.NotifyValetUseCase
import toggles.ToggleProvider
import constants.ParkingConstants
import util.ErrorMessages
import app.util.LiveDataUtils
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

class ScanQrCodeViewModel(
    private val couponFromQrCodeUseCase: CouponFromQrCodeUseCase,
    private val addCouponUseCase: AddCouponUseCase,
    private val couponsUseCase: CouponsUseCase,
    private val scanTicketUseCase: ScanTicketUseCase,
    private val bindValetTicketUseCase: BindValetTicketUseCase,
    private val notifyValetUseCase: NotifyValetUseCase,
    memberUseCase: MemberUseCase,
    private val analyticsHelper: AnalyticsHelper,
    private val toggleProvider: ToggleProvider,
    private val preferenceStorage: PreferenceStorage,
    private val context: Context,
) : ViewModel() {

    /**
     * Only set and read through pauseScanning, resumeScanning and isScanPaused; no scan method
     * here checks it.
     */
    private var scanPaused: Boolean = false
    /**
     * Also hosts the member source from init, so facilityId only updates while something observes
     * this mediator.
     */
    private val workflowState = MediatorLiveData<WorkflowState>()
    private val pendingAction = MutableLiveData<PendingAction>()
    /**
     * Emptied whenever scanning is paused.
     */
    private val processedCodes = HashSet<Int>()
    // Facility of the current member; -1 until the member is loaded
    private var facilityId: Int = -1

    init {
        // The member is reloaded at construction only when the stored preference asks for a
        // credit-card sync.
        if (preferenceStorage.shouldSyncCreditCards) {
            memberUseCase.refresh(false)
        }

        // A null resource, null data or null member resets facilityId to -1, so a ticket scan then
        // takes the non-valet path.
        workflowState.addSource(memberUseCase.member()) { resource ->
            val member = resource?.getData() as Member?
            facilityId = member?.facilityId() ?: -1
        }
    }

    /**
     * Single output for every flow; callers see Loading, then one Success or Error with display
     * text.
     */
    private val resultsLiveData = MediatorLiveData<Result<String>>()

    /**
     * Maps an add-coupon result code to a user-facing message.
     */
    private fun getCouponMessage(code: Int): String {
        // Unknown codes share the not-found text, e.g. 0 or 6 show the same message as 2.
        val resourceId = when (code) {
            1 -> R.string.coupon_added_successfully
            2 -> R.string.coupon_wallet_coupon_not_found_error
            3 -> R.string.coupon_wallet_coupon_max_active_coupon_reached
            4 -> R.string.coupon_wallet_coupon_used_by_another_customer_error
            5 -> R.string.coupon_wallet_coupon_expired
            else -> R.string.coupon_wallet_coupon_not_found_error
        }
        return context.getString(resourceId)
    }

    /**
     * Logs the scanned-coupon analytics event.
     *
     * @param couponId The coupon ID from the QR code.
     * @param result The AddCouponResponse result code.
     */
    private fun trackCouponScan(couponId: Long, result: Int) {
        // was_successful is derived from the code, so the error path's code 2 logs false and only
        // 1 logs true.
        analyticsHelper.logEvent(context.getString(R.string.an_ev_scanned_coupon),
            bundleOf(
                context.getString(R.string.an_param_coupon_id) to couponId,
                context.getString(R.string.an_param_was_successful) to (result == 1),
                context.getString(R.string.an_param_result) to result))
    }

    private fun trackPrepareCarSelect(itemId: String, facilityId: Int, isSuccess: Boolean) {
        // Keys mix literal event names with localized resource strings; the map is spread into a
        // Bundle as pairs.
        val params = mutableMapOf<String, Any?>(
            "content_type" to context.getString(R.string.an_ct_prepare_car_manual),
            "item_id" to itemId,
            context.getString(R.string.an_param_facility_id) to facilityId,
            context.getString(R.string.an_param_is_success) to isSuccess
        )
        analyticsHelper.logEvent(
            "select_content",
            bundleOf(*params.toList().toTypedArray<Pair<String, Any?>>())
        )
    }

    /**
     * The default of -1 leaves the facility out of the event.
     */
    private fun trackTicketLinked(
        itemId: String,
        isSuccess: Boolean,
        facilityId: Int = -1
    ) {
        val params = mutableMapOf<String, Any?>(
            "content_type" to context.getString(R.string.an_ct_link_a_ticket_scan),
            "item_id" to itemId,
            context.getString(R.string.an_param_is_success) to isSuccess
        )
        // Only a positive id is recorded, so both the -1 default and 0 are omitted.
        if (facilityId > 0) {
            params[context.getString(R.string.an_param_facility_id)] = facilityId
        }
        analyticsHelper.logEvent("select_content",
            bundleOf(*params.map { (key, value) -> key to value }.toTypedArray()))
    }

    /**
     * Handles the scanning of a ticket QR code.
     *
     * @param qrCode The scanned QR code string.
     */
    fun onQrCodeScanned(qrCode: String) {
        // LiveData value writes here and below must run on the main thread.
        resultsLiveData.value = Result.Loading()

        // Snapshot taken so the later callback uses the facility that was current when the scan
        // began.
        val bookedFacilityId = facilityId
        // Valet routing needs both conditions: a 9-character code at the ticket facility binds a
        // valet ticket, while a 10-character code there goes to the regular scan.
        val isValetTicket = bookedFacilityId == ParkingConstants.ticketFacilityId() && qrCode.length < 10
        // Set by the scan use case when the ticket was already bound
        val ticketAlreadyBound = AtomicBoolean(false)

        // The resolved id is passed to the valet bind and to analytics; the regular scan does not
        // receive it.
        val resolvedFacilityId = ShuttleGuestsHelper.resolveFacilityId(bookedFacilityId, toggleProvider)
        val result = if (isValetTicket)
            bindValetTicketUseCase.execute(qrCode, resolvedFacilityId)
        else
            scanTicketUseCase.execute(qrCode, ticketAlreadyBound)

        // Only a complete resource is acted on, so loading emissions are ignored and the source
        // stays attached.
        resultsLiveData.addSource(result) { resource ->
            if (resource == null || !resource.isComplete()) return@addSource
            // Detaching after the first complete emission keeps a later emission from logging or
            // posting twice; each scan attaches its own source.
            resultsLiveData.removeSource(result)

            // The raw QR text is the analytics item id, and a facility is recorded only for valet
            // tickets.
            trackTicketLinked(qrCode, resource.isTicketLinked(), if (isValetTicket) resolvedFacilityId else -1)

            if (resource.isError()) {
                // Only the regular scan use case receives the flag, so a failed valet bind always
                // shows the not-found text.
                val errorMessage = if (ticketAlreadyBound.get()) {
                    context.getString(R.string.this_ticket_has_already_been_scanned)
                } else {
                    context.getString(R.string.dialog_scan_ticket_not_found_message)
                }
                resultsLiveData.value = Result.Error(Exception(errorMessage))
            } else {
                resultsLiveData.value = Result.Success(
                    context.getString(R.string.ticket_linked_successfully)
                )
            }
        }
    }

    fun pauseScanning() {
        scanPaused = true
        // Forgets processed codes so the same code counts as new after a pause.
        processedCodes.clear()
    }

    fun onValetTicketEntered(valetTicket: String, userFacilityId: Int, facilityPhone: String) {
        // Re-entering the stored last ticket reports success at once, with no use-case call,
        // Loading state or analytics event.
        if (preferenceStorage.lastValetTicket == valetTicket) {
            resultsLiveData.value = Result.Success(context.getString(R.string.shuttle_map_valet_snackbar_message))
            return
        }

        resultsLiveData.value = Result.Loading()
        // The facility is resolved through the toggle-dependent helper before the valet is
        // notified.
        val resolvedFacilityId = ShuttleGuestsHelper.resolveFacilityId(userFacilityId, toggleProvider)
        val result = notifyValetUseCase.execute(valetTicket, resolvedFacilityId)
        resultsLiveData.addSource(result) { notifyResult ->
            if (notifyResult == null || !notifyResult.isComplete()) return@addSource
            resultsLiveData.removeSource(result)
            // Success is logged only for Result.Success; any other complete result counts as a
            // failure.
            trackPrepareCarSelect(valetTicket, resolvedFacilityId, notifyResult is Result.Success)
            // The use case's exception is replaced by a message containing the facility phone
            // number.
            if (notifyResult is Result.Error) {
                resultsLiveData.value = Result.Error(
                    Exception(context.getString(R.string.scan_ticket_valet_ticket_not_found, facilityPhone))
                )
            } else {
                // A complete non-error result is forwarded unchanged.
                resultsLiveData.value = notifyResult
            }
        }
    }

    /**
     * Retrieves a coupon ID from a QR code and attempts to add the coupon for the member.
     *
     * @param qrCode The string parsed from the QR
     */
    fun onCouponQrScanned(qrCode: String) {
        resultsLiveData.value = Result.Loading()

        // First stage: parse the coupon id; the add request starts only after it succeeds.
        val qrResult = couponFromQrCodeUseCase.execute(qrCode)
        resultsLiveData.addSource(qrResult) {
            if (it == null) return@addSource

            // The source is detached on completion, but the same emission is still handled below.
            if (it.isComplete()) {
                resultsLiveData.removeSource(qrResult)
            }

            when (it) {
                is Result.Loading -> return@addSource
                is Result.Error -> resultsLiveData.value = Result.Error(it.getException())
                is Result.Success<CouponId> -> {
                    val couponId = it.getData().id()

                    // Second stage, attached to the same mediator, so its result reaches the
                    // shared stream directly.
                    val saveCouponRes = addCouponUseCase.execute(couponId)
                    resultsLiveData.addSource(saveCouponRes) {
                        if (it == null) return@addSource

                        if (it.isComplete()) {
                            resultsLiveData.removeSource(saveCouponRes)
                        }

                        when (it) {
                            is Result.Loading -> return@addSource
                            is Result.Error -> {
                                // A failed request is logged with code 2, the code that
                                // getCouponMessage maps to coupon not found.
                                trackCouponScan(couponId, 2)
                                resultsLiveData.value = Result.Error(it.getException())
                            }
                            is Result.Success<AddCouponResponse> -> {
                                val addCouponResponse = it.getData()
                                trackCouponScan(couponId, addCouponResponse.resultCode())

                                // A server-provided message takes priority; otherwise the text
                                // comes from the result code, and an unknown code uses the
                                // not-found text.
                                val addCouponErrorMessage: String =
                                    ErrorMessages.messageFor(addCouponResponse.message())
                                        ?: getCouponMessage(addCouponResponse.resultCode())

                                // Only code 1 is success; the computed text then becomes the
                                // success message, which is either the server message or the
                                // added-successfully string.
                                if (addCouponResponse.resultCode() != 1) {
                                    resultsLiveData.value = Result.Error(Exception(addCouponErrorMessage))
                                } else {
                                    // Success is held back until the wallet has been reloaded, so
                                    // the screen reports it only after a fresh coupon list
                                    // arrives.
                                    couponsUseCase.refresh(bypassFilter = true, force = true)

                                    val refreshWalletLiveData = couponsUseCase.coupons()
                                    LiveDataUtils.observeOnce(resultsLiveData, refreshWalletLiveData) {
                                        // Loading or failed wallet emissions are skipped, and the
                                        // flow keeps waiting for a successful list.
                                        if (it == null || !it.isSuccessful()) return@observeOnce

                                        // Detaches the wallet stream so later refreshes do not
                                        // post the success again.
                                        resultsLiveData.removeSource(refreshWalletLiveData)

                                        resultsLiveData.value = Result.Success(addCouponErrorMessage)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Exposed as read-only LiveData, so callers cannot post results.
     */
    fun getResults(): LiveData<Result<String>> {
        return resultsLiveData
    }

    /**
     * Returned as mutable, so callers set pending actions themselves.
     */
    fun getPendingAction(): MutableLiveData<PendingAction> {
        return pendingAction
    }

    /**
     * Returned as the mediator itself; observing it is what keeps the member source active.
     */
    fun getWorkflowState(): MediatorLiveData<WorkflowState> {
        return workflowState
    }

    fun isScanPaused(): Boolean = scanPaused

    /**
     * Clears only the flag; codes emptied by pauseScanning stay empty.
     */
    fun resumeScanning() {
        scanPaused = false
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setWorkflowState(workflowState: WorkflowState) {
        this.workflowState.value = workflowState
    }
}
