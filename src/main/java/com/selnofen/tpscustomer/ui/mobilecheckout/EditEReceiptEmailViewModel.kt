/*
 * Submits an e-receipt email change and reports the outcome. The email text lives in an
 * EditEmailDelegate. onSubmit reads it, calls UpdateEReceiptEmailUseCase in viewModelScope, and
 * turns the Result into a loading flag plus a one-shot success or error event. Focus and
 * error-visibility calls pass straight through to the delegate.
 */
package com.selnofen.tpscustomer.ui.mobilecheckout

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import app.event.Event
import common.Result
import delegate.EditEmailDelegate
import delegate.EditEmailViewModelDelegate
import domain.UpdateEReceiptEmailUseCase
import kotlinx.coroutines.launch
import util.ErrorMessages
import app.util.LiveDataUtils

class EditEReceiptEmailViewModel(
        context: Context,
        private val editEReceiptEmailUseCase: UpdateEReceiptEmailUseCase,
        private val viewModelDelegate: EditEmailDelegate
) : ViewModel(), EditEmailViewModelDelegate {
    private val genericErrorMessage = context.getString(R.string.error_generic)
    private var loading = MutableLiveData<Boolean>()
    private var successEvent = MediatorLiveData<Event<Unit>>()
    private var errorEvent = MutableLiveData<Event<String>>()

    override fun onSubmit() {
        // loading goes back to false only on Error or Success. A Loading result leaves it true.
        LiveDataUtils.set(loading, true)
        viewModelScope.launch {
            // The delegate's email value must be non-null by this point, or the !! throws inside
            // the coroutine. viewModelScope cancels the coroutine when the ViewModel is cleared,
            // so a result that arrives later is dropped.
            when (val response = editEReceiptEmailUseCase.updateEmail((viewModelDelegate.getEmailValue().value)!!)) {
                is Result.Error -> {
                    LiveDataUtils.set(loading, false)
                    // Shows the text that ErrorMessages.extract derives from the exception
                    // message, and falls back to the generic string when extract returns null.
                    errorEvent.setValue(Event(ErrorMessages.extract(response.exception.message) ?: genericErrorMessage))
                }
                is Result.Success -> {
                    LiveDataUtils.set(loading, false)
                    successEvent.setValue(Event(Unit))
                }
                is Result.Loading -> {}
            }
        }
    }

    /**
     * Casts to the read-only LiveData type, so callers cannot set events through these getters.
     */
    fun getSuccessLiveData() = successEvent as LiveData<Event<Unit>>
    fun getErrorLiveData() = errorEvent as LiveData<Event<String>>

    /**
     * Writes into the delegate's email LiveData. onSubmit reads getEmailValue from the delegate,
     * not this field.
     */
    fun setEmail(email: String) {
        LiveDataUtils.set(viewModelDelegate.getEmail(), email)
    }

    override fun getEmailErrorVisible(): LiveData<Boolean> {
        return viewModelDelegate.getEmailErrorVisible()
    }

    override fun getLoading(): LiveData<Boolean> {
        return loading
    }

    override fun onEmailFocusChanged(email: String, hasFocus: Boolean) {
        viewModelDelegate.onEmailFocusChanged(email, hasFocus)
    }
}
