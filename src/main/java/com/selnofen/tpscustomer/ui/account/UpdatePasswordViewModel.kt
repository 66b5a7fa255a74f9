/*
 * Runs a password update and turns its outcome into UI state. submit packs the delegate's name,
 * phone and mode values into a triple and dispatches it to the use case. updateResult watches the
 * use case's result, driving a loading flag and emitting one-shot events. On success with
 * isSuccess true it queues a snackbar and emits Idle. Every other failure emits Error carrying the
 * response message, or a string resource when that message is blank. All other LoginModel members
 * are delegated to viewModelDelegate.
 */
package com.selnofen.tpscustomer.ui.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import app.event.Event
import app.airport.ui.LoginModel
import app.airport.ui.ReservationViewModel
import app.snackbar.SnackbarMessage
import app.snackbar.SnackbarQueue
import app.member.MemberUseCase
import usecase.UpdatePasswordUseCase
import app.util.LiveDataUtils
import app.util.StringUtils
import app.coupons2.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UpdatePasswordViewModel @Inject constructor(
    private val updatePasswordUseCase: UpdatePasswordUseCase,
    private val memberUseCase: MemberUseCase,
    private val snackbarMessageManager: SnackbarQueue,
    private val viewModelDelegate: ReservationViewModel,
    context: Context,
) : ViewModel(), LoginModel by viewModelDelegate {

    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Overrides the delegated loading so the view sees this model's own flag, set only by the
     * result source.
     */
    override fun getLoading(): LiveData<Boolean> = loadingState

    private val fallbackErrorMessage: String = context.getString(
        R.string.password_update_failure_fallback
    )

    /**
     * As a MediatorLiveData, it reacts to the use case result only while updateResult has an
     * active observer.
     */
    val updateResult: LiveData<Event<AccountRequestState>> = MediatorLiveData<Event<AccountRequestState>>().also {
        it.addSource(updatePasswordUseCase.getResult()) { resource ->
            when (resource?.status) {
                // loading
                Resource.LOADING -> {
                    loadingState.value = true
                }
                // error
                Resource.ERROR -> {
                    loadingState.value = false

                    val response = resource.message
                    // Null or blank text falls back. For example, message "  " yields the resource
                    // string instead of an empty error.
                    val errorMessage = StringUtils.nullIfBlank(response) ?:
                    fallbackErrorMessage

                    it.value = Event(AccountRequestState.Error(errorMessage))
                }
                // success
                Resource.SUCCESS -> {
                    loadingState.value = false

                    val response = resource.data
                    // A missing response or a null or false isSuccess counts as a failure even
                    // under SUCCESS status.
                    if (response?.isSuccess == true) {
                        snackbarMessageManager.enqueue(
                            SnackbarMessage(R.string.password_update_success)
                        )
                        it.value = Event(AccountRequestState.Idle)
                    } else {
                        val errorMessage = StringUtils.nullIfBlank(response?.errorMessage) ?:
                        fallbackErrorMessage

                        it.value = Event(AccountRequestState.Error(errorMessage))
                    }
                }
                else -> {
                }
            }
        }
    }

    fun updateUsername(username: String) {
        // The value goes into the delegate's mode, which submit later sends as the third element
        // of the triple.
        LiveDataUtils.setValueSafely(viewModelDelegate.mode, username)
    }

    override fun submit() {
        // Each of these three non-null assertions throws if the delegate's value is still unset
        // when submit runs.
        val username = this.viewModelDelegate.name.value!!
        val phone = this.viewModelDelegate.phone.value!!
        updatePasswordUseCase.dispatch(
            Triple(username, phone, viewModelDelegate.mode.value!!)
        )
    }
}
