/*
 * Drives the edit-email screen: field focus goes to an EditEmailDelegate, which also supplies
 * submitEnabled, and onSubmit sends the delegate's current email to UpdateLoginEmailUseCase inside
 * viewModelScope. While that call runs, submitting is true. Its outcome clears submitting and is
 * published once on results as an Event holding EditEmailState.Success or Error. On success a
 * snackbar message is queued before the Success event.
 */
package com.selnofen.tpscustomer.ui.account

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
import kotlinx.coroutines.launch
import app.snackbar.SnackbarMessage
import snackbar.SnackbarMessageManager
import usecase.UpdateLoginEmailUseCase
import util.ErrorMessages
import app.util.LiveDataUtils

class EditEmailViewModel(
    private val updateLoginEmailUseCase: UpdateLoginEmailUseCase,
    private val snackbarMessageManager: SnackbarMessageManager,
    private val viewModelDelegate: EditEmailDelegate,
    context: Context
) : ViewModel(), EditEmailViewModelDelegate {

    private val _submitting = MutableLiveData<Boolean>()
    override val submitting: LiveData<Boolean> = _submitting

    private val _results = MediatorLiveData<Event<EditEmailState>>()
    val results: LiveData<Event<EditEmailState>> = _results

    /**
     * Resolved once at construction, so the Context is only read here and is not kept as a field.
     * It is the fallback text whenever an exception message cannot be turned into readable text.
     */
    private val genericErrorMessage: String = context.getString(
        R.string.error_generic
    )

    override val submitEnabled: LiveData<Boolean>
        get() = viewModelDelegate.submitEnabled

    override fun onEntryFocusChanged(entry: String, hasFocus: Boolean) {
        viewModelDelegate.onEntryFocusChanged(entry, hasFocus)
    }

    fun setEmail(email: String) {
        // Input is written into the delegate's emailInput, while onSubmit later reads the
        // delegate's email.
        LiveDataUtils.setValueIfNew(viewModelDelegate.emailInput, email)
    }

    /**
     * Precondition: the delegate's email must hold a value, or the !! inside the coroutine throws.
     * The coroutine belongs to viewModelScope, so it is cancelled along with the ViewModel.
     */
    override fun onSubmit() {
        _submitting.value = true

        viewModelScope.launch {
            val username = viewModelDelegate.email.value!!

            when (val editEmailResult = updateLoginEmailUseCase.updateEmail(username)) {

                is Result.Error -> {
                    _submitting.setValue(false)
                    // Example: a failure whose exception message ErrorMessages.readable maps to
                    // null produces an Error carrying the generic string.
                    val error = ErrorMessages.readable(editEmailResult.exception.message) ?: genericErrorMessage
                    _results.value = Event(EditEmailState.Error(error))
                }

                is Result.Success -> {
                    LiveDataUtils.setValueIfNew(_submitting, false)

                    snackbarMessageManager.addMessage(
                        SnackbarMessage(
                            messageResId = R.string.edit_email_snackbar_success
                        )
                    )

                    _results.value = Event(EditEmailState.Success)
                }

                is Result.Loading -> {
                }
            }
        }
    }
}
