/*
 * Adapts a LoginViewModel to the booking sign-in screen. Every input handler forwards to the
 * delegate, and most exposed state is the delegate's own LiveData read through on each access,
 * often under a different name. Beside that it owns a few streams of its own: progress and button
 * flags, a password-visibility flag, and three one-shot Event streams. Construction sets the
 * delegate's rememberMe to true, so it begins on until setRememberMe changes it.
 */
package app.booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.airport.ui.LoginContract
import app.airport.ui.LoginViewModel
import app.event.Event
import form.LoginField
import app.util.setValueOnMainThread

open class AccountViewModel(private val delegate: LoginViewModel) : ViewModel(), LoginContract {

    /**
     * The *State properties re-expose delegate streams under names that differ from their source;
     * for example, userState reads registerEvent and dismissState reads loginErrorMessage. Check
     * the getter, not the name, before wiring an observer.
     */
    val userState: LiveData<*>
        get() = delegate.registerEvent

    override val emailFieldValue
        get() = delegate.emailFieldValue

    val passwordState: LiveData<*>
        get() = delegate.loadingSignal

    override val passwordFieldEnabled
        get() = delegate.passwordFieldEnabled

    val signInState: LiveData<*>
        get() = delegate.loginReady

    override val loginButtonEnabled
        get() = delegate.loginButtonEnabled

    /**
     * This and the private fields below are the only state this class owns; every other property
     * reads through to delegate.
     */
    private val _resultEvent = MutableLiveData<Event<Unit>>()

    val resultEvent: LiveData<Event<Unit>>
        get() = _resultEvent

    val nextState: LiveData<*>
        get() = delegate.loginResult

    override val loading
        get() = delegate.loading

    val backState: LiveData<*>
        get() = delegate.registerRequest

    override val rememberMeChecked
        get() = delegate.rememberMeChecked

    val errorState: LiveData<*>
        get() = delegate.verifyResult

    val dismissState: LiveData<*>
        get() = delegate.loginErrorMessage

    /**
     * Created with no value, so observers receive nothing until setProgressVisible or
     * setButtonEnabled first runs.
     */
    private val _progressVisible = MutableLiveData<Boolean>()
    private val _buttonEnabled = MutableLiveData<Boolean>()
    /**
     * Each post wraps Unit in a new Event, so one signal can be told from the next and marked
     * handled on its own.
     */
    private val _retryEvent = MutableLiveData<Event<Unit>>()
    private val _resetEvent = MutableLiveData<Event<Unit>>()

    val progressVisible: LiveData<Boolean>
        get() = _progressVisible

    val buttonEnabled: LiveData<Boolean>
        get() = _buttonEnabled

    val retryEvent: LiveData<Event<Unit>>
        get() = _retryEvent

    val resetEvent: LiveData<Event<Unit>>
        get() = _resetEvent

    init {
        // Runs once per instance, before any forwarding call, so rememberMe is true whatever the
        // delegate started with.
        delegate.rememberMe.value = true
    }

    override fun logMessage(message: String) {
        delegate.logMessage(message)
    }

    override fun onEmailChanged(s: String?) {
        delegate.onEmailChanged(s)
    }

    override fun loginWithSavedCredentials() {
        delegate.loginWithSavedCredentials()
    }

    override fun onPasswordChanged(s: String?) {
        delegate.onPasswordChanged(s)
    }

    /**
     * Assigns value directly, which LiveData allows only on the main thread.
     */
    fun postResultEvent() {
        _resultEvent.value = Event(Unit)
    }

    /**
     * The click handlers rename delegate actions: submit calls login, cancel calls
     * navigateToRegister and retry calls verifyCredentials.
     */
    fun onSubmitClicked() {
        delegate.login()
    }

    fun onCancelClicked() {
        delegate.navigateToRegister()
    }

    fun onEmailEntered(email: String) {
        delegate.setEmail(email)
    }

    /**
     * Writes through setValueOnMainThread rather than assigning value directly, as the Event
     * posters do.
     */
    fun setButtonEnabled(enabled: Boolean) {
        setValueOnMainThread(_buttonEnabled, enabled)
    }

    fun setProgressVisible(visible: Boolean) {
        setValueOnMainThread(_progressVisible, visible)
    }

    fun onOptionSelected(optionPosition: Int) {
        delegate.setSelectedPosition(optionPosition)
    }

    override fun setRememberMe(remember: Boolean) {
        delegate.setRememberMe(remember)
    }

    override fun requestRegistration() {
        delegate.requestRegistration()
    }

    override fun reportFieldError(field: LoginField, alreadyLoggedIn: Boolean) {
        delegate.reportFieldError(field, alreadyLoggedIn)
    }

    override fun loadCredentials() {
        delegate.loadCredentials()
    }

    fun onRetryClicked() {
        delegate.verifyCredentials()
    }

    fun postRetryEvent() {
        _retryEvent.value = Event(Unit)
    }

    fun postResetEvent() {
        _resetEvent.value = Event(Unit)
    }

    /** The email field's error, as the sign-in form's binding reads it. */
    val titleVisible: LiveData<Boolean>
        get() = emailFieldValue

    /** The password field's error. */
    val labelVisible: LiveData<Boolean>
        get() = passwordFieldEnabled

    /** The fingerprint button: shown when stored credentials can sign in. */
    val leadingFrameVisible: LiveData<Boolean>
        get() = loginButtonEnabled

    /**
     * Starts false, unlike the other private flags, which start with no value.
     */
    private val _passwordVisible = MutableLiveData(false)

    /** Whether the password is shown as typed. */
    val passwordVisible: LiveData<Boolean>
        get() = _passwordVisible

    fun setPasswordVisible(visible: Boolean) {
        _passwordVisible.value = visible
    }

    /**
     * Same action as loadCredentials, under the click name.
     */
    fun onLeadingFrameClick() = loadCredentials()
}
