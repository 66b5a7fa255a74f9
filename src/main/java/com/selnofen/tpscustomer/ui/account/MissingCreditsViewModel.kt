/*
 * Handles a missing-credits request by ticket number and then refreshes the member.
 * setTicketNumber feeds a ticket input from which ticketValidState is derived.
 * requestMissingCredits sends that ticket through RequestMissingCreditsUseCase and, on a usable
 * response, asks MemberUseCase to reload and waits for its result. The private loading mediator
 * carries both observations, so isLoading spans the whole chain. Each attempt ends with either a
 * one-shot requestResult event plus a success snackbar, or a one-shot requestError event with
 * readable text.
 */
package com.selnofen.tpscustomer.ui.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import app.event.Event
import common.Result
import credits.MissingCreditsDelegate
import app.snackbar.SnackbarMessage
import snackbar.SnackbarMessageManager
import app.member.MemberUseCase
import usecase.RequestMissingCreditsUseCase
import util.ErrorMessages
import app.util.LiveDataUtils

class MissingCreditsViewModel(
    private val memberUseCase: MemberUseCase,
    private val requestMissingCreditsUseCase: RequestMissingCreditsUseCase,
    private val snackbarMessageManager: SnackbarMessageManager,
    context: Context
) : ViewModel(), MissingCreditsDelegate {

    // Input
    private val ticketNumber = MutableLiveData<String>()

    // State
    private val loading = MediatorLiveData<Boolean>()
    /**
     * Both the request source and the member source are attached to this mediator, so they only
     * deliver results while isLoading has an active observer. Without one, neither outcome is
     * handled.
     */
    val isLoading: LiveData<Boolean> = loading

    private val ticketValid = MediatorLiveData<Boolean>()
    val ticketValidState: LiveData<Boolean> = ticketValid

    // Event
    private val requestResult = MutableLiveData<Event<Unit>>()
    val requestResultLiveData: LiveData<Event<Unit>> = requestResult

    private val requestError = MutableLiveData<Event<String>>()
    val requestErrorLiveData: LiveData<Event<String>> = requestError

    private val genericErrorMessage: String = context.getString(
        R.string.error_generic
    )

    init {
        // Example: a ticket of "   " yields false and "A12" yields true.
        ticketValid.addSource(ticketNumber) { input ->
            LiveDataUtils.setValueIfNew(ticketValid, !input.isNullOrBlank())
        }
    }

    fun requestMissingCredits() {
        // Throws IllegalArgumentException if setTicketNumber was never called. A blank ticket is
        // not rejected here and is only reflected in ticketValidState.
        val ticketNumber = requireNotNull(this.ticketNumber.value)

        // Set before the source is attached, so loading shows at once even before the first
        // emission.
        LiveDataUtils.setValueIfNew(loading, true)

        val requestSource = requestMissingCreditsUseCase.request(ticketNumber)
        LiveDataUtils.observeSource(loading, requestSource) { result ->
            if (result == null) {
                return@observeSource
            }
            // Detaching on a finished result stops later emissions from this source, but the
            // current result is still handled below.
            if (result.isFinished) {
                loading.removeSource(requestSource)
            }
            when {
                result is Result.Loading -> {
                    LiveDataUtils.setValueIfNew(loading, true)
                }
                result is Result.Error -> {
                    LiveDataUtils.setValueIfNew(loading, false)
                    val errorMessage = ErrorMessages.readable(result.exception.message) ?: genericErrorMessage
                    requestError.setValue(Event(errorMessage))
                }
                result is Result.Success -> {

                    // A success whose body has no creditsStatus but carries a message is treated
                    // as a failure and that message is shown. Any other success, including one
                    // where both are null, moves on to the member refresh.
                    if (result.data.creditsStatus == null && result.data.message != null) {
                        LiveDataUtils.setValueIfNew(loading, false)
                        val errorMessage = ErrorMessages.readable(result.data.message) ?: genericErrorMessage
                        requestError.setValue(Event(errorMessage))
                    } else {
                        // Refresh the member
                        memberUseCase.execute(true, true)
                        // The member observable is attached to the same loading mediator, so
                        // loading stays true until this second step reports success or error.
                        val freeCreditsResult = memberUseCase.observe()
                        // A successful member resource ends this with the success message, an
                        // error with its message; loading ends and the source is detached either way.
                        LiveDataUtils.observeSource(loading, freeCreditsResult) { resource ->
                            when {
                                resource == null -> {
                                    // Do nothing
                                }
                                resource.isSuccess -> {
                                    loading.removeSource(freeCreditsResult)
                                    LiveDataUtils.setValueIfNew(loading, false)
                                    snackbarMessageManager.addMessage(
                                        SnackbarMessage(
                                            messageResId = R.string.dialog_missing_points_success_message
                                        )
                                    )
                                    requestResult.setValue(Event(Unit))
                                }
                                resource.isError -> {
                                    loading.removeSource(freeCreditsResult)
                                    LiveDataUtils.setValueIfNew(loading, false)
                                    requestError.setValue(Event(ErrorMessages.readable(resource.message) ?: genericErrorMessage))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setTicketNumber(
        ticketNumber: String?
    ) {
        // Null is stored as an empty string, which the init mapping turns into ticketValid false.
        LiveDataUtils.setValueIfNew(this.ticketNumber, ticketNumber ?: "")
    }
}
