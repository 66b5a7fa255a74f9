/*
 * Confirms and deletes one coupon from a dialog whose title and button texts are set through
 * BaseDialogViewModel at construction. selectCoupon stores the name and id, and
 * observeDeleteRequests links the id to the delete use case through _closeEvent. An id change then
 * starts a deletion whose progress drives the dialog's loading state. When it is done, a failure
 * queues a snackbar with a retry action and a success logs an analytics event with the coupon
 * name; in both cases the dialog is asked to close.
 */
package com.selnofen.tpscustomer.ui.discountsandcoupons

import analytics.AnalyticsHelper
import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.selnofen.tpscustomer.R
import app.event.Event
import coupon.DeleteCouponUseCase
import dialog.BaseDialogViewModel
import app.util.observeSource
import app.snackbar.SnackbarMessage
import snackbar.SnackbarMessageManager

class DeleteCouponDialogViewModel(
    private val deleteCouponUseCase: DeleteCouponUseCase,
    private val snackbarMessageManager: SnackbarMessageManager,
    private val analyticsHelper: AnalyticsHelper,
    context: Context,
) : BaseDialogViewModel() {

    private val _closeEvent = MediatorLiveData<Event<Unit>>()
    private val selectedCouponId = MutableLiveData<Int>()

    private val analyticsEventName: String = context.getString(R.string.an_ev_delete_coupon)
    private val analyticsParamName: String = context.getString(R.string.an_param_coupon_name)

    /**
     * Kept beside the id only for the analytics event logged after a successful delete.
     */
    private var couponName = ""

    init {
        setTitle(context.getString(R.string.discounts_delete_coupon_dialog_title))
        setLeftButtonText(context.getString(R.string.cancel))
        setRightButtonText(context.getString(R.string.delete))
    }

    fun selectCoupon(id: Int, name: String) {
        // The name is stored before the id because setting the id can start the deletion whose
        // success logs couponName.
        couponName = name
        selectedCouponId.value = id
    }

    val closeEvent: LiveData<Event<Unit>>
        get() = _closeEvent

    fun showMessage(message: String) {
        setMessage(message)
    }

    override fun onCancelClicked() {
        // Cancel only emits closeEvent and leaves the selected id untouched.
        _closeEvent.value = Event(Unit)
    }

    override fun observeDeleteRequests() {
        _closeEvent.observeSource(selectedCouponId) { id ->
            if (id != null) {
                // A null id starts nothing, and each non-null id calls deleteCoupon and observes
                // its own result.
                deleteCouponUseCase.deleteCoupon(id).let { result ->
                    _closeEvent.observeSource(result) { couponsResult ->
                        if (couponsResult == null) return@observeSource

                        setLoading(couponsResult.isLoading())
                        if (couponsResult.isDone()) {
                            // The result is detached once done, so the snackbar or analytics event
                            // and the close happen once per deletion.
                            _closeEvent.removeSource(result)
                            if (couponsResult.isError()) {
                                snackbarMessageManager.addMessage(
                                    SnackbarMessage(
                                        messageId = R.string.delete_coupon_failure,
                                        actionId = R.string.retry
                                    )
                                )
                            } else {
                                analyticsHelper.logEvent(
                                    eventName = analyticsEventName,
                                    eventData = bundleOf(analyticsParamName to couponName)
                                )
                            }
                            _closeEvent.value = Event(Unit)
                        }
                    }
                }
            }
        }
    }
}
