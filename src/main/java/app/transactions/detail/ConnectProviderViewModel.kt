/*
 * Runs the connect and disconnect use cases in viewModelScope and publishes each outcome as a
 * title and message Pair wrapped in Event on a LiveData that the dialog observes. Most titles and
 * messages are read once from the application context at construction. A connect success formats
 * its message with the email, and errors use the mapped message or a fallback. A disconnect
 * success first awaits expenseProvidersUseCase and only then posts its result.
 */
package app.transactions.detail

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import kotlinx.coroutines.launch
import app.coupons2.ExpenseProvider
import usecase.ConnectExpenseProviderUseCase
import usecase.DisconnectExpenseProviderUseCase
import app.expenses.ExpenseProvidersUseCase
import util.toErrorMessage

@HiltViewModel
class ConnectProviderViewModel @Inject constructor(
    private val connectExpenseProviderUseCase: ConnectExpenseProviderUseCase,
    private val disconnectExpenseProviderUseCase: DisconnectExpenseProviderUseCase,
    private val expenseProvidersUseCase: ExpenseProvidersUseCase,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * These strings are read once at construction, not on each result.
     */
    private val errorTitle = context.getString(R.string.error)
    private val unknownErrorMessage = context.getString(R.string.unknown_error)
    private val successTitle = context.getString(R.string.success)
    private val disconnectTitle = context.getString(R.string.disconnect)
    private val disconnectMessage = context.getString(R.string.expense_providers_disconnect)

    /**
     * Writes stay private to this class, and results exposes the same data as read-only LiveData.
     */
    private val resultLiveData = MutableLiveData<Event<Pair<String, String>>>()
    val results: LiveData<Event<Pair<String, String>>>
        get() = resultLiveData

    fun connect(email: String, provider: ExpenseProvider) {
        viewModelScope.launch {
            val result = connectExpenseProviderUseCase.awaitValue(email to provider)
            // If a result is neither success nor error, nothing is posted and the dialog's
            // callback never runs.
            if (result.isSuccess) {
                val message = context.getString(R.string.expense_providers_connection_completion, email)
                // Setting value directly works because viewModelScope resumes on the main
                // dispatcher after awaitValue.
                resultLiveData.value = Event(successTitle to message)
            } else if (result.isError) {
                // When toErrorMessage yields null, the generic unknown-error text is used.
                val message = result.message.toErrorMessage() ?: unknownErrorMessage
                resultLiveData.value = Event(errorTitle to message)
            }
        }
    }

    fun disconnect(provider: ExpenseProvider) {
        viewModelScope.launch {
            val result = disconnectExpenseProviderUseCase.awaitValue(provider)
            // Any result type other than these two falls into the empty else branch and posts
            // nothing.
            when (result) {
                is AddVehicleResult.ErrorResult -> {
                    val message = result.error.message.toErrorMessage() ?: unknownErrorMessage
                    resultLiveData.value = Event(errorTitle to message)
                }
                is AddVehicleResult.Success -> {
                    // This call is awaited, so the disconnect message reaches the dialog only
                    // after it returns.
                    expenseProvidersUseCase.awaitValue(true)
                    resultLiveData.value = Event(disconnectTitle to disconnectMessage)
                }
                else -> {}
            }
        }
    }
}
