/*
 * Drives a forgot-password screen. Email edits from onEmailChanged go into a private email
 * LiveData, and each change re-runs validation into emailValid. requestPasswordReset reads the
 * current email, starts the use case and attaches the returned LiveData as a source of _loading.
 * Its results then reach handleResult only while loading is observed. Success and failure are
 * published as Event values on resetSuccess and errorMessage.
 */
package com.selnofen.tpscustomer.ui.common

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.selnofen.tpscustomer.R

import app.event.Event
import model.Result

import delegate.MissingCreditsDelegate

import usecase.ResetPasswordUseCase

import util.ErrorMessages
import app.util.LiveDataUtils

class ForgotPasswordViewModel(
    private val resetPasswordUseCase: ResetPasswordUseCase,
    context: Context
) : ViewModel(), MissingCreditsDelegate {

    private val _loading = MediatorLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    private val email = MutableLiveData<String>()

    private val _emailValid = MediatorLiveData<Boolean?>()
    val emailValid: LiveData<Boolean?>
        get() = _emailValid

    private val _resetSuccess = MutableLiveData<Event<Unit>>()
    val resetSuccess: LiveData<Event<Unit>>
        get() = _resetSuccess

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    /**
     * Resolved once at construction; the Context itself is not kept as a property.
     */
    private val genericErrorMessage = context.getString(R.string.error_generic)

    init {
        // As a MediatorLiveData source, validation only runs while emailValid has an active
        // observer.
        _emailValid.addSource(email) {
            validateEmail(it)
        }
    }

    private fun handleResult(liveData: LiveData<Result<Unit>>, result: Result<Unit>?) {
        if (result == null)
            return

        // Stop observing the request once it has completed
        if (result.isFinished) {
            _loading.removeSource(liveData)
            LiveDataUtils.set(_loading, false)
        }

        when (result) {
            is Result.Loading -> LiveDataUtils.set(_loading, true)
            is Result.Success -> _resetSuccess.value = Event(Unit)
            is Result.Error -> {
                val message = ErrorMessages.extract(result.exception.message)
                // When extract yields null, the generic string loaded at construction is shown
                // instead.
                _errorMessage.value = Event(message ?: genericErrorMessage)
            }
        }
    }

    fun requestPasswordReset() {
        // Throws IllegalArgumentException if onEmailChanged was never called, because email starts
        // without a value.
        val emailString = requireNotNull(email.value)

        LiveDataUtils.set(_loading, true)
        val liveData = resetPasswordUseCase.execute(emailString)
        // Each call adds another source, and a source is removed only once its result reports
        // finished.
        _loading.addSource(liveData) { result ->
            handleResult(liveData, result)
        }
    }

    private fun validateEmail(emailString: String?) {
        val isValid = ErrorMessages.isValidEmail(emailString)
        LiveDataUtils.set(_emailValid, isValid)
    }

    override fun onEmailChanged(email: String?) {
        // Null is stored as an empty string, so after the first call email.value is never null.
        LiveDataUtils.set(this.email, email ?: "")
    }
}
