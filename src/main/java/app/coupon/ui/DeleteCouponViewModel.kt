/*
 * Backs CouponDeleteFragment's confirmation dialog, setting the title, button labels and message
 * through BaseViewModel and deleting the chosen coupon on acceptance. selectCoupon comes first,
 * storing the name and putting the id in couponId_. onAccept then wires couponId_ into
 * deleteResult_, so each id runs the use case. Its finished Resource either queues an error
 * snackbar or logs an analytics event. Accepting and declining both end with one deleteResult
 * event, which dismisses the dialog.
 */
package app.coupon.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.R
import app.analytics.AnalyticsLogger
import app.base.BaseViewModel
import app.util.BundleBuilder
import coupon.DeleteCouponUseCase
import app.coupons2.Resource
import app.event.Event
import app.util.LiveDataUtils
import app.snackbar.SnackbarMessage
import app.snackbar.SnackbarQueue
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class DeleteCouponViewModel @Inject constructor(
    private val deleteCouponUseCase: DeleteCouponUseCase,
    private val snackbarMessageManager: SnackbarQueue,
    private val analyticsHelper: AnalyticsLogger,
    @ApplicationContext context: Context
) : BaseViewModel() {


    // Fires when the dialog should be dismissed
    private val deleteResult_: MediatorLiveData<Event<Unit>> = MediatorLiveData()
    /**
     * Exposed as plain LiveData so that only this class can emit.
     */
    val deleteResult: LiveData<Event<Unit>> = deleteResult_

    /**
     * None of this is wired until onAccept, so selecting a coupon alone starts no delete.
     */
    private fun observeCouponIdInternal() {
        // Once a coupon id is set, run the delete and follow its result
        LiveDataUtils.addSource(deleteResult_, couponId_) { couponId: Int? ->
            if (couponId != null) {
                val resourceLiveData: LiveData<Resource<Unit>> =
                    deleteCouponUseCase.findDiscount(couponId)
                // This nested source feeds the per-id resource stream into the same mediator, and
                // setLoading mirrors its progress into the base view model.
                LiveDataUtils.addSource(deleteResult_, resourceLiveData) { resource: Resource<Unit>? ->
                    if (resource == null) return@addSource
                    setLoading(resource.isLoading)
                    if (!resource.isLoading) {
                        // The source is removed on the first finished resource, so a later
                        // emission cannot dismiss again or log a second time.
                        deleteResult_.removeSource(resourceLiveData)
                        if (resource.isError) {
                            snackbarMessageManager.enqueue(
                                SnackbarMessage(
                                    messageId = R.string.could_not_find_that_coupon,
                                    actionId = null
                                )
                            )
                        } else {
                            // Otherwise log an analytics event with the coupon name.
                            analyticsHelper.logEvent(this@DeleteCouponViewModel.analyticsEventName,
                                BundleBuilder.build(couponNameKey to couponName))
                        }
                        // Either way, dismiss.
                        deleteResult_.value = Event(Unit)
                    }
                }
            }
        }
    }

    /**
     * Both are assigned in init, so they are set before any callback can read them.
     */
    private lateinit var analyticsEventName: String
    private lateinit var couponNameKey: String

    private val couponId_: MutableLiveData<Int> = MutableLiveData()

    fun selectCoupon(id: Int, couponName: String) {
        // The name is stored before the id is emitted, so it is in place whenever a finished
        // delete logs it.
        this.couponName = couponName
        this.couponId_.value = id
    }

    fun postMessage(message: String) {
        setMessage(message)
    }

    private var couponName = ""

    override fun onAccept() {
        observeCouponIdInternal()
    }

    override fun onDecline() {
        // Emits the dismiss event directly, without touching couponId_ or the use case.
        deleteResult_.value = Event(Unit)
    }

    /**
     * Runs after the property initializers declared above it. The strings come from the
     * application context, not from an activity.
     */
    init {
        analyticsEventName = context.getString(R.string.event_failed_load_delete_coupon)
        couponNameKey = context.getString(R.string.coupon)
        setTitle(context.getString(R.string.delete))
        setLeftButtonText(context.getString(R.string.delete_))
        setRightButtonText(context.getString(R.string.yes))
    }
}
