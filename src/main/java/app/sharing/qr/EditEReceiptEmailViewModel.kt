/*
 * Backs the e-receipt email form by storing the starting address and passing input changes and the
 * enabled state to an injected delegate. On submit it runs the edit use case in viewModelScope.
 * Results go out through LiveData: a loading flag, a one-shot back-navigation event on success and
 * a one-shot error message on failure, all observed by the fragment.
 */
package app.sharing.qr

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.ui.DateRangeViewModel
import app.airport.ui.EmailEditContract
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import receipt.EditEReceiptEmailUseCase
import kotlinx.coroutines.launch
import app.util.nullIfBlank
import app.util.updateValue
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class EditEReceiptEmailViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val editEReceiptEmailUseCase: EditEReceiptEmailUseCase,
    private val viewModelDelegate: DateRangeViewModel
) : ViewModel(), EmailEditContract {

    private val _loadingState = MutableLiveData<Boolean>()

    /**
     * [LiveData] used to switch ON/OFF the loading indicator.
     */
    override fun getLoading(): LiveData<Boolean> = _loadingState

    private val _navigateBackEvent = MediatorLiveData<Event<Unit>>()

    /**
     * [LiveData] to trigger navigation back after changes are saved.
     */
    val navigateBackEvent: LiveData<Event<Unit>>
        get() = _navigateBackEvent
    /**
     * Resolved once from the application context, so it is not tied to an activity.
     */
    private val defaultErrorMessage: String = context.getString(R.string.error_default)
    private val _errorEvent = MutableLiveData<Event<String>>()
    val errorEvent: LiveData<Event<String>>
        get() = _errorEvent

    /**
     * Seeds the delegate's checkIn value with the address the screen opened with.
     */
    fun saveEmail(email: String) {
        viewModelDelegate.checkIn.updateValue(email)
    }

    override fun getEnabled(): LiveData<Boolean> {
        return viewModelDelegate.getEnabled()
    }

    override fun onEmailInputChanged(entry: String, isValid: Boolean) {
        viewModelDelegate.onEmailInputChanged(entry, isValid)
    }

    override fun onSubmitClick() {
        // The loading flag is set before the coroutine starts and cleared only in the error and
        // success branches, so a Loading result leaves it on.
        _loadingState.updateValue(true)
        viewModelScope.launch {
            // Throws if the delegate's checkOut value is still null when submit is pressed.
            val newEmail = viewModelDelegate.checkOut.value!!
            when (val result = editEReceiptEmailUseCase.execute(newEmail)) {
                is AddVehicleResult.ErrorResult -> {
                    _loadingState.updateValue(false)
                    // When nullIfBlank gives null, for example for an exception with no message,
                    // the error_default text is shown instead.
                    val errorMessage =
                        result.exception.message.nullIfBlank() ?: defaultErrorMessage
                    _errorEvent.value = Event(errorMessage)
                }

                is AddVehicleResult.Success -> {
                    _loadingState.updateValue(false)
                    _navigateBackEvent.value = Event(Unit)
                }

                is AddVehicleResult.Loading -> {}
            }
        }
    }
}
