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
import app.utils.normalize
import app.utils.nullIfBlank
import app.util.set
import kotlinx.coroutines.launch

class ResetPasswordViewModel(
    private val resetPasswordUseCase: ResetPasswordUseCase,
    context: Context
) : ViewModel(), FormModel {
    private val _loading = MediatorLiveData<Boolean>()
    private val email = MutableLiveData<String>()
    private val _emailValidation = MediatorLiveData<String>()

    private val _successEvent = MutableLiveData<Event<Unit>>()
    private val _errorEvent = MutableLiveData<Event<String>>()

    /**
     * Read once at construction, so later locale changes don't update it.
     */
    private val defaultErrorMessage = context.getString(R.string.generic_error_web)

    init {
        // Re-evaluate the email validation whenever the entered email changes
        _emailValidation.addSource(email) { email ->
            set(_emailValidation, normalize(email))
        }
    }

    val emailValidation: LiveData<String>
        get() = _emailValidation

    val errorEvent: LiveData<Event<String>>
        get() = _errorEvent

    val successEvent: LiveData<Event<Unit>>
        get() = _successEvent

    val loading: LiveData<Boolean>
        get() = _loading

    override fun onEmailChanged(email: String?) {
        set(this.email, email ?: "")
    }

    fun performReset() {
        // Throws if no email change has been reported yet; onEmailChanged stores an empty string
        // for null, so only a form that was never edited fails here.
        val username = requireNotNull(email.value)
        set(_loading, true)

        viewModelScope.launch {
            resetPasswordUseCase.reset(username).let {
                when (it) {
                    is ResetResult.Failure -> _errorEvent.o(Event(nullIfBlank(it.message) ?: defaultErrorMessage))
                    ResetResult.Success -> _successEvent.o(Event(Unit))
                }
            }

            set(_loading, false)
        }
    }
}
