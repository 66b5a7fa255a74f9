/*
 * Holds the state of the reset form. onEmailChanged stores input in email, and a MediatorLiveData
 * source re-checks that value on each change to feed emailValidation. performReset reads the
 * stored email, sets loading, calls the use case inside viewModelScope, and then posts either an
 * error event or a success event. It clears loading once the result has been handled. The fragment
 * observes these LiveData values.
 */
package app.airport.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.R
import app.airport.domain.ResetPasswordUseCase
import app.airport.domain.ResetPasswordUseCase.ResetResult
import app.binding.FormModel
import app.event.Event
import app.util.isValidEmail
import app.util.nullIfBlank
import app.util.set
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(
    private val resetPasswordUseCase: ResetPasswordUseCase,
    context: Context
) : ViewModel(), FormModel {
    /**
     * True from the start of performReset until the use case returns.
     */
    private val _loading = MediatorLiveData<Boolean>()
    private val email = MutableLiveData<String>()
    private val _emailValidation = MediatorLiveData<Boolean>()

    private val _successEvent = MutableLiveData<Event<Unit>>()
    private val _errorEvent = MutableLiveData<Event<String>>()

    /**
     * Resolved once at construction. It is used when nullIfBlank yields null for a failure
     * message.
     */
    private val defaultErrorMessage = context.getString(R.string.generic_error_web)

    init {
        // Re-evaluate the email validation whenever the entered email changes
        _emailValidation.addSource(email) { email ->
            set(_emailValidation, email.isValidEmail())
        }
    }

    val emailValidation: LiveData<Boolean>
        get() = _emailValidation

    val errorEvent: LiveData<Event<String>>
        get() = _errorEvent

    val successEvent: LiveData<Event<Unit>>
        get() = _successEvent

    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * A null input is stored as an empty string, so the validation source still re-runs.
     */
    override fun onEmailChanged(email: String?) {
        set(this.email, email ?: "")
    }

    fun performReset() {
        // Precondition: onEmailChanged must have run at least once. Otherwise email.value is null
        // and requireNotNull throws IllegalArgumentException.
        val username = requireNotNull(email.value)
        set(_loading, true)

        // viewModelScope runs on the main dispatcher, so assigning .value directly below is
        // allowed.
        viewModelScope.launch {
            resetPasswordUseCase.reset(username).let {
                when (it) {
                    is ResetResult.Failure -> _errorEvent.value = Event(nullIfBlank(it.message) ?: defaultErrorMessage)
                    ResetResult.Success -> _successEvent.value = Event(Unit)
                }
            }

            set(_loading, false)
        }
    }
}
