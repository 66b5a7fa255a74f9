/*
 * Backs the login screen by forwarding most form state, actions and event streams to the supplied
 * ViewModelDelegate. It keeps three event streams of its own, for sign-up, forgot password and
 * reset. Each click, or each emitReset call, sets a new Event wrapping Unit on the matching
 * stream.
 */
package com.selnofen.tpscustomer.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import lc.LoginContract
import lc.LoginFieldsListener
import lc.ViewModelDelegate

class LoginViewModel(viewModelDelegate: ViewModelDelegate) :
    ViewModel(),
    LoginContract,
    LoginFieldsListener {

    /**
     * Most LoginContract and LoginFieldsListener overrides pass straight through to this delegate.
     */
    private val loginDelegate = viewModelDelegate
    private val signUpEvents = MutableLiveData<Event<Unit>>()
    private val forgotPasswordEvents = MutableLiveData<Event<Unit>>()
    private val resetEvents = MutableLiveData<Event<Unit>>()

    init {
        // Clears the delegate's signing-in flag as the view model is created, so the screen does
        // not start in the signing-in state.
        loginDelegate.signingInFlag().value = false
    }

    override fun resetForm() = loginDelegate.resetForm()

    override fun isSigningIn() = loginDelegate.isSigningIn()

    override fun onSignUpClicked() {
        // Assigns value rather than posting, so this must run on the main thread.
        signUpEvents.value = Event(Unit)
    }

    override fun onForgotPasswordClicked() {
        forgotPasswordEvents.value = Event(Unit)
    }

    override fun showMessage(message: String) = loginDelegate.showMessage(message)

    override fun onEmailChanged(email: String?) = loginDelegate.onEmailChanged(email)

    override fun onLoginClicked() = loginDelegate.onLoginClicked()

    override fun navigationEvents() = loginDelegate.navigationEvents()

    /**
     * Exposed read-only; only emitReset writes to this stream.
     */
    fun resetEvents(): LiveData<Event<Unit>> = resetEvents

    override fun passwordEvents() = loginDelegate.passwordEvents()

    override fun onPasswordChanged(password: String?) = loginDelegate.onPasswordChanged(password)

    override fun loadingState() = loginDelegate.loadingState()

    override fun flagEvents() = loginDelegate.flagEvents()

    override fun dismissEvents() = loginDelegate.dismissEvents()

    override fun isLoginEnabled() = loginDelegate.isLoginEnabled()

    override fun userEvents() = loginDelegate.userEvents()

    override fun messageEvents() = loginDelegate.messageEvents()

    fun forgotPasswordEvents(): LiveData<Event<Unit>> = forgotPasswordEvents

    override fun isLoading() = loginDelegate.isLoading()

    fun signUpEvents(): LiveData<Event<Unit>> = signUpEvents

    override fun isFormValid() = loginDelegate.isFormValid()

    override fun sendResetLink() = loginDelegate.sendResetLink()

    override fun submitForgotPassword() = loginDelegate.submitForgotPassword()

    override fun setRememberMe(isChecked: Boolean) = loginDelegate.setRememberMe(isChecked)

    override fun clearErrors() = loginDelegate.clearErrors()

    /**
     * Not part of LoginContract; callers trigger it directly, and it uses the same main-thread
     * assignment as the click handlers.
     */
    fun emitReset() {
        resetEvents.value = Event(Unit)
    }

    override fun onDestroy() = loginDelegate.onDestroy()

    /**
     * Passes focus changes to the delegate unchanged; the handling for each field happens there.
     */
    override fun onFieldFocusChanged(loginField: LoginField, hasFocus: Boolean) =
        loginDelegate.onFieldFocusChanged(loginField, hasFocus)

    override fun isPasswordVisible() = loginDelegate.isPasswordVisible()
}
