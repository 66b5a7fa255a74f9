/*
 * Backs the change-email form. Form state such as the enabled flag and input changes is passed
 * through to the injected DateRangeViewModel delegate. This class keeps the loading flag and the
 * event stream. onSubmitClick reads the delegate's checkOut value and runs the update use case in
 * viewModelScope. It then clears loading and posts either an Error event or a success snackbar
 * followed by Idle.
 */
package com.selnofen.tpscustomer.ui.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import kotlinx.coroutines.launch
import app.snackbar.SnackbarMessage
import app.snackbar.SnackbarQueue
import app.airport.ui.DateRangeViewModel
import app.airport.ui.EmailEditContract
import usecase.UpdateLoginEmailUseCase
import app.util.LiveDataUtils
import app.util.StringUtils
import javax.inject.Inject

@HiltViewModel
class ChangeEmailViewModel @Inject constructor(
    private val updateLoginEmailUseCase: UpdateLoginEmailUseCase,
    private val snackbarMessageManager: SnackbarQueue,
    private val viewModelDelegate: DateRangeViewModel,
    @ApplicationContext context: Context
) : ViewModel(), EmailEditContract {

    private val loading = MutableLiveData<Boolean>()
    /**
     * Exposed read-only through getEvents; values are set only in onSubmitClick.
     */
    private val events = MediatorLiveData<Event<AccountOperationState>>()

    /**
     * Resolved once at construction and used when the failure carries no usable message.
     */
    private val defaultMessage = context.getString(R.string.account_change_email_error_msg)

    fun getEvents(): LiveData<Event<AccountOperationState>> {
        return events
    }

    fun updateLoginEmail(email: String) {
        // Writes to the delegate's checkIn value; onSubmitClick reads checkOut.
        LiveDataUtils.setValue(viewModelDelegate.checkIn, email)
    }

    override fun getEnabled() = viewModelDelegate.getEnabled()

    override fun onEmailInputChanged(entry: String, valid: Boolean) =
        viewModelDelegate.onEmailInputChanged(entry, valid)

    override fun getLoading(): LiveData<Boolean> = loading

    override fun onSubmitClick() {
        // Set before the coroutine starts so that progress shows while the use case runs.
        loading.value = true
        viewModelScope.launch {
            // Throws NullPointerException if the delegate's checkOut has no value yet.
            val email = viewModelDelegate.checkOut.value!!
            when (val result = updateLoginEmailUseCase.execute(email)) {
                is AddVehicleResult.ErrorResult -> {
                    loading.value = false
                    events.value = Event(
                        AccountOperationState.Error(
                            StringUtils.nullIfEmpty(result.exception.message) ?: defaultMessage
                        )
                    )
                }
                is AddVehicleResult.Loading -> Unit
                is AddVehicleResult.Success -> {
                    LiveDataUtils.setValue(loading, false)
                    snackbarMessageManager.enqueue(
                        SnackbarMessage(R.string.account_change_email_success_msg)
                    )
                    // Posted after the snackbar is queued; the fragment then navigates back.
                    events.value = Event(AccountOperationState.Idle)
                }
            }
        }
    }
}
