/*
 * Connects or disconnects an expense provider and reports the outcome as a title and message pair
 * wrapped in an Event, exposed read-only through result. Strings are resolved from the context
 * once, at construction. A successful connect asks the user to confirm the email address. A
 * successful disconnect first refreshes the provider list and then posts a success message.
 */
package com.selnofen.tpscustomer.ui.transaction

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cb.ConnectExpenseProviderUseCase
import cb.DisconnectExpenseProviderUseCase
import cb.ExpenseProvidersUseCase
import cd.ExpenseProvider
import com.selnofen.tpscustomer.R
import app.event.Event
import ec.Result
import kotlinx.coroutines.launch
import xb.ErrorMessages

class ExpenseProviderDialogViewModel(
    private val connectExpenseProviderUseCase: ConnectExpenseProviderUseCase,
    private val disconnectExpenseProviderUseCase: DisconnectExpenseProviderUseCase,
    private val expenseProvidersUseCase: ExpenseProvidersUseCase,
    private val context: Context,
) : ViewModel() {

    /**
     * Resolved once when the view model is built; every posted pair reuses these values.
     */
    private val defaultTitle = context.getString(R.string.error_dialog_default_title)
    private val genericErrorMessage = context.getString(R.string.error_generic)
    private val almostDoneTitle = context.getString(R.string.almost_done)
    private val successTitle = context.getString(R.string.generic_success)
    private val disconnectMessage = context.getString(R.string.expense_provider_disconnect_message)

    /**
     * Each Pair holds the dialog title first and the message second.
     */
    private val mutableResult = MediatorLiveData<Event<Pair<String, String>>>()
    val result: LiveData<Event<Pair<String, String>>> = mutableResult

    fun connect(email: String, provider: ExpenseProvider) {
        viewModelScope.launch {
            val result = connectExpenseProviderUseCase.execute(email to provider)
            // A result that is neither a success nor an error posts nothing.
            if (result.isSuccess) {
                // viewModelScope runs on the main dispatcher, so value can be set directly.
                mutableResult.value = Event(
                    Pair(
                        almostDoneTitle,
                        context.getString(R.string.please_confirm_email_address_sent_to_with_value, email)
                    )
                )
            } else if (result.isError) {
                mutableResult.value = Event(
                    Pair(
                        defaultTitle,
                        ErrorMessages.messageFor(result.error) ?: genericErrorMessage
                    )
                )
            }
        }
    }

    fun disconnect(provider: ExpenseProvider) {
        viewModelScope.launch {
            when (val result = disconnectExpenseProviderUseCase.execute(provider)) {
                is Result.Error -> {
                    mutableResult.value = Event(
                        Pair(
                            defaultTitle,
                            ErrorMessages.messageFor(result.exception.message) ?: genericErrorMessage
                        )
                    )
                }
                is Result.Success -> {
                    // The provider list is refreshed before the success message is posted; the
                    // return value is ignored.
                    expenseProvidersUseCase.execute(true)
                    mutableResult.value = Event(
                        Pair(
                            successTitle,
                            disconnectMessage
                        )
                    )
                }
                else -> {}
            }
        }
    }

}
