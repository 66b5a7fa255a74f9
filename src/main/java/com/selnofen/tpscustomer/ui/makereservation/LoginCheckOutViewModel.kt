/*
 * Connects the checkout login screen to a LoginCheckOutViewModelDelegate, which holds the shared
 * login state. Nearly every method forwards straight to the delegate, so changes to behaviour
 * usually belong there. Only five fields live here. Three are one-shot signals (submit, navigate,
 * back), and two are booleans (login busy, email valid) that the screen sets and reads back.
 * Construction marks the delegate as being in the checkout flow.
 */
package com.selnofen.tpscustomer.ui.makereservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.ui.login.LoginField
import app.event.Event
import delegate.LoginCheckOutDelegate
import delegate.LoginCheckOutViewModelDelegate
import model.LoginResult
import app.util.LiveDataUtils

class LoginCheckOutViewModel(
        private val viewModelDelegate: LoginCheckOutViewModelDelegate
) : ViewModel(), LoginCheckOutDelegate {
    private val submitEvent = MutableLiveData<Event<Unit>>()
    private val loginBusy = MutableLiveData<Boolean>()
    private val emailValid = MutableLiveData<Boolean>()
    private val navigateEvent = MutableLiveData<Event<Unit>>()
    private val backEvent = MutableLiveData<Event<Unit>>()

    /**
     * Uses value assignment rather than posting, so this and the other emit functions must run on
     * the main thread. Each call wraps Unit in a new Event.
     */
    fun emitNavigate() {
        navigateEvent.value = Event(Unit)
    }

    fun emitBack() {
        backEvent.value = Event(Unit)
    }

    fun emitSubmit() {
        submitEvent.value = Event(Unit)
    }

    /**
     * Runs once per instance and assigns true to the delegate's checkout-flow value directly, so
     * the ViewModel has to be created on the main thread.
     */
    init {
        viewModelDelegate.getCheckoutFlow().value = true
    }

    fun onEmailEntered(email: String) {
        viewModelDelegate.onEmailEntered(email)
    }

    override fun onAccountChanged(account: String?) {
        viewModelDelegate.onAccountChanged(account)
    }

    override fun onPasswordChanged(password: String?) {
        viewModelDelegate.onPasswordChanged(password)
    }

    override fun onForgotPassword() {
        viewModelDelegate.onForgotPassword()
    }

    override fun onFieldFocusChanged(field: LoginField, hasFocus: Boolean) {
        viewModelDelegate.onFieldFocusChanged(field, hasFocus)
    }

    override fun onLoginAttempted() {
        viewModelDelegate.onLoginAttempted()
    }

    override fun showError(message: String) {
        viewModelDelegate.showError(message)
    }

    /**
     * Exposes the delegate's account-result stream under a different name.
     */
    fun getAccount(): LiveData<Event<Boolean>> {
        return viewModelDelegate.getAccountResult()
    }

    fun getAccountStatus(): LiveData<Event<Unit>> {
        return viewModelDelegate.getAccountStatus()
    }

    fun getAccountError(): LiveData<Event<Unit>> {
        return viewModelDelegate.getAccountError()
    }

    fun getCheckoutResult(): LiveData<Event<LoginResult>> {
        return viewModelDelegate.getCheckoutResult()
    }

    override fun getLoading(): LiveData<Boolean> {
        return viewModelDelegate.getLoading()

    }

    override fun getFormValid(): LiveData<Boolean> {
        return viewModelDelegate.getFormValid()
    }

    override fun setFormValid(isValid: Boolean) {
        viewModelDelegate.setFormValid(isValid)
    }

    override fun getAccountBusy(): LiveData<Boolean> {
        return viewModelDelegate.getAccountBusy()
    }

    override fun clearAccountError() {
        viewModelDelegate.clearAccountError()
    }

    override fun getLoginEnabled(): LiveData<Boolean> {
        return viewModelDelegate.getLoginEnabled()
    }

    override fun getShowProgress(): LiveData<Boolean> {
        return viewModelDelegate.getShowProgress()
    }

    /**
     * Updates only the local loginBusy field, which getLoginBusy returns. The delegate's
     * getLoginBusyState stream is a separate source and does not change.
     */
    fun setLoginBusy(busy: Boolean) {
        LiveDataUtils.set(loginBusy, busy)
    }

    fun getAccountFailure(): LiveData<Event<Unit>> {
        return viewModelDelegate.getAccountFailure()
    }

    /**
     * This value comes from the delegate. getLoginBusy, by contrast, returns the local field.
     */
    fun getLoginBusyState(): LiveData<Boolean> {
        return viewModelDelegate.getLoginBusyState()
    }

    /**
     * A local flag only. Nothing here forwards it to the delegate or derives it from
     * onEmailEntered.
     */
    fun setEmailValid(valid: Boolean) {
        LiveDataUtils.set(emailValid, valid)
    }

    fun getEmailAttempt(): LiveData<Event<String>> {
        return viewModelDelegate.getEmailAttempt()
    }

    fun getEmailValid(): LiveData<Boolean> {
        return emailValid
    }

    fun onOptionSelected(option: Int) {
        viewModelDelegate.onOptionSelected(option)
    }

    fun onContinueClicked() {
        viewModelDelegate.onContinueClicked()
    }

    fun onCheckoutClicked() {
        viewModelDelegate.onCheckoutClicked()
    }

    fun onBackClicked() {
        viewModelDelegate.onBackClicked()
    }

    fun getBackEvent(): LiveData<Event<Unit>> {
        return backEvent
    }

    fun getNavigateEvent(): LiveData<Event<Unit>> {
        return navigateEvent
    }

    fun getSubmitEvent(): LiveData<Event<Unit>> {
        return submitEvent
    }

    fun getLoginBusy(): LiveData<Boolean> {
        return loginBusy
    }
}
