/*
 * Backs a login screen by turning email, password and remember-me input into LiveData states for
 * field errors, readiness, loading and login outcome. The constructor starts decryption of stored
 * credentials, and the `init` block chains MediatorLiveData sources, where inner sources are
 * attached only after the outer source emits. Typed input enters through the change and set
 * methods, and validity flows into the field-error states and `loginReady`. Both `login` and
 * `loginWithSavedCredentials` go through `performLogin`, which observes the use case result until
 * it finishes and then clears `loading` and emits either an error message or `loginResult`.
 */
package app.airport.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.tracking.Analytics
import app.coupons2.Credentials
import app.event.Event
import events.LEvent
import form.LoginField
import app.logging.Logger
import security.DecryptedPasswordUseCase
import app.login.LiveDataFactory
import app.util.isValidEmail
import app.util.nullIfBlank
import app.util.observeSource
import app.util.updateValue
import javax.inject.Inject

/**
 * ViewModel for the login screen.
 */
class LoginViewModel @Inject constructor(
    context: Context,
    private val loginUseCase: LiveDataFactory,
    decryptedPasswordUseCase: DecryptedPasswordUseCase
) : LoginActions {
    /**
     * Set to true by `performLogin` and back to false on every finished outcome; it also feeds the
     * `loginButtonEnabled` chain.
     */
    private val _loading = MediatorLiveData<Boolean>()
    /** Indicates the authentication state. */
    override val loading: LiveData<Boolean> = _loading

    private val _loadingSignal = MutableLiveData<Event<Unit>>()
    /** Emits an event when authentication starts. */
    override val loadingSignal: LiveData<Event<Unit>> = _loadingSignal

    /**
     * Carries true when the login started from stored credentials and false when it used typed
     * input.
     */
    private val _loginResult = MediatorLiveData<Event<Boolean>>()
    /** Conveys that login succeeded and whether stored credentials were used. */
    override val loginResult: LiveData<Event<Boolean>> = _loginResult

    private val _loginErrorMessage = MutableLiveData<Event<String>>()
    /** Provides an error message when login fails. */
    override val loginErrorMessage: LiveData<Event<String>> = _loginErrorMessage

    /**
     * Both messages are resolved once at construction, so a later configuration change does not
     * re-localize them.
     */
    private val defaultErrorMessage = context.getString(R.string.default_login_error)
    private val invalidCredentialsMessage = context.getString(R.string.invalid_credentials_error)

    override fun logMessage(message: String) {
        Logger.log(message)
    }

    private val email = MutableLiveData<String>()
    private val password = MutableLiveData<String>()
    /**
     * `login` and `loginWithSavedCredentials` read this value with non-null assertions, so it must
     * be set before either call.
     */
    private val _rememberMe = MutableLiveData<Boolean>()
    /** Holds the latest remember me toggle state. */
    val rememberMe: MutableLiveData<Boolean> = _rememberMe

    /**
     * Set to false in `init`; `loginButtonEnabled` can be true only while this stays false.
     */
    private val emailCheck = MutableLiveData<Boolean>()
    private val emailValid = MediatorLiveData<Boolean>()
    private val passwordValid = MediatorLiveData<Boolean>()
    /**
     * Holds the field last reported empty by `reportFieldError`; null means no field has been
     * reported.
     */
    private val errorField = MutableLiveData<LoginField?>()

    private val _registerRequest = MutableLiveData<Event<Unit>>()
    /** Emits an event when registration is requested. */
    override val registerRequest: LiveData<Event<Unit>> = _registerRequest

    private val _loginButtonEnabled = MediatorLiveData<Boolean>()
    /** Enables logging in with stored credentials while nothing is loading. */
    override val loginButtonEnabled: LiveData<Boolean> = _loginButtonEnabled

    private val _emailFieldValue = MediatorLiveData<Boolean>()
    /** Whether the email field should show an error. */
    override val emailFieldValue: LiveData<Boolean> = _emailFieldValue

    private val _passwordFieldEnabled = MediatorLiveData<Boolean>()
    /** Whether the password field should show an error. */
    override val passwordFieldEnabled: LiveData<Boolean> = _passwordFieldEnabled

    private val _loginReady = MediatorLiveData<Boolean>()
    /** True when both email and password are valid. */
    override val loginReady: LiveData<Boolean> = _loginReady

    private val _verifyResult = MediatorLiveData<Event<Credentials>>()
    /** Emits the stored credentials for verification. */
    override val verifyResult: LiveData<Event<Credentials>> = _verifyResult

    private val _rememberMeChecked = MutableLiveData<Boolean>()
    override val rememberMeChecked: LiveData<Boolean> = _rememberMeChecked

    /**
     * Filled only from a Success event of the decryption use case; it stays null if decryption
     * fails or is still running.
     */
    private val credentials = MediatorLiveData<Credentials>()
    private val decryptedPassword = MutableLiveData<LEvent<Credentials>>()

    private val _registerEvent = MutableLiveData<Event<Unit>>()
    /** Emits an event when the user requests to register. */
    override val registerEvent: LiveData<Event<Unit>> = _registerEvent

    /**
     * -1 until `setSelectedPosition` is called; it is passed as-is to the use case on every login.
     */
    private var selectedPosition = -1

    /**
     * Seeding these values matters because each nested chain below attaches its inner sources only
     * after the outer source first emits.
     */
    init {
        emailCheck.value = false
        errorField.value = null
        _loading.value = false
        _rememberMeChecked.value = false
        _loginButtonEnabled.value = false

        // Decryption results are posted into `decryptedPassword`, which both `credentials` and
        // `observeDecryptedCredentials` read.
        decryptedPasswordUseCase.execute(Unit, decryptedPassword)

        credentials.addSource(decryptedPassword) { event ->
            if (event is LEvent.Success) credentials.updateValue(event.value)
        }

        // Combines three sources by nesting, so the result is computed only once `emailCheck`,
        // `credentials` and `_loading` have each emitted.
        _loginButtonEnabled.addSource(emailCheck) { required ->
            _loginButtonEnabled.observeSource(credentials) { validCreds ->
                _loginButtonEnabled.observeSource(_loading) { loading ->
                    if (required != null && loading != null) {
                        // For example, with required=false, stored credentials present and
                        // loading=false the button is enabled, and it disables as soon as a login
                        // sets loading to true.
                        _loginButtonEnabled.updateValue(!required && validCreds != null && !loading)
                    }
                }
            }
        }

        // Validate email and password
        emailValid.addSource(email) { emailValue ->
            emailValid.updateValue(emailValue.isValidEmail())
        }
        // A null password counts as invalid through the `?: false` fallback.
        passwordValid.addSource(password) { pwdValue ->
            passwordValid.updateValue(pwdValue?.let {
                // "abc1234" passes (7 chars, has a digit and a letter); "abcdefg" fails with no
                // digit and "ab12" fails on length.
                it.isNotBlank() && it.length >= 7 && it.any(Char::isDigit) && it.any(Char::isLetter)
            } ?: false)
        }

        // Update email State
        val emailFieldStatus = MediatorLiveData<Boolean>()
        // Latches true the first time the email field is reported empty, the email becomes valid
        // or the password becomes non-blank, so errors are not shown before the user has
        // interacted.
        emailFieldStatus.addSource(errorField) { field ->
            emailFieldStatus.observeSource(emailValid) { valid ->
                emailFieldStatus.observeSource(password) { pwdValue ->
                    if (field == LoginField.EMAIL || valid == true || pwdValue?.isNotBlank() == true) {
                        // Removing all three sources freezes the status at true, so later input
                        // cannot turn it off again.
                        emailFieldStatus.value = true
                        emailFieldStatus.removeSource(errorField)
                        emailFieldStatus.removeSource(emailValid)
                        emailFieldStatus.removeSource(password)
                    }
                }
            }
        }

        // Update password State
        val passwordFieldStatus = MediatorLiveData<Boolean>()
        // Latches true once the password field is reported empty or the password reaches 3
        // characters.
        passwordFieldStatus.addSource(errorField) {
            passwordFieldStatus.observeSource(password) { pwdValue ->
                if (!(it == LoginField.PASSWORD || pwdValue?.length ?: 0 >= 3)) return@observeSource
                passwordFieldStatus.value = true
                passwordFieldStatus.removeSource(errorField)
                passwordFieldStatus.removeSource(password)
            }
        }

        // Determine whether login can be performed
        _loginReady.addSource(emailValid) { emailOk ->
            _loginReady.observeSource(passwordValid) { passwordOk ->
                if (emailOk != null && passwordOk != null) {
                    // Both must be non-null, so `loginReady` stays unset until both email and
                    // password have been typed at least once.
                    _loginReady.updateValue(emailOk && passwordOk)
                }
            }
        }

        // Updates email and password states
        _emailFieldValue.addSource(emailFieldStatus) { status ->
            if (status != true) return@addSource

            // Done on the first true status, so later status values are ignored and the error
            // tracking below is attached only once.
            _emailFieldValue.removeSource(emailFieldStatus) // One-time
            _emailFieldValue.observeSource(emailValid) { required ->
                _emailFieldValue.observeSource(email) { value ->
                    _emailFieldValue.updateValue(value?.isNotBlank() == true && required != true)
                }
            }
        }

        // Mirrors the email flow: after the latch, an error shows for a non-blank password that
        // fails validation, such as "abc".
        _passwordFieldEnabled.addSource(passwordFieldStatus) { status ->
            if (status != true) return@addSource

            _passwordFieldEnabled.removeSource(passwordFieldStatus) // One-time
            _passwordFieldEnabled.observeSource(passwordValid) { required ->
                _passwordFieldEnabled.observeSource(password) { value ->
                    _passwordFieldEnabled.updateValue(value?.isNotBlank() == true && required != true)
                }
            }
        }

        // Keeps the remember me state observed while loading is observed
        _loading.addSource(_rememberMe) {}
    }

    override fun loadCredentials() {
        // Throws IllegalArgumentException if decryption has not produced credentials yet.
        _verifyResult.value = Event(requireNotNull(credentials.value))
    }

    override fun loginWithSavedCredentials() {
        // Throws when no stored credentials or remember-me value exist; the final `true` marks the
        // result as a stored-credentials login.
        requireNotNull(credentials.value).let {
            performLogin(it.email, it.password, requireNotNull(_rememberMe.value), selectedPosition, true)
        }
    }

    /** Forwards the decrypted stored credentials to [verifyResult] once they are available. */
    override fun observeDecryptedCredentials() {
        // Forwards only the first finished event; an Error event removes the source without
        // emitting anything.
        _verifyResult.observeSource(decryptedPassword) { event ->
            if (event != null && event.isFinished) {
                _verifyResult.removeSource(decryptedPassword)
                if (event is LEvent.Success) {
                    _verifyResult.value = Event(event.value)
                }
            }
        }
    }

    /** Handles password input updates. */
    override fun onPasswordChanged(value: String?) {
        // Null input is stored as an empty string, so the validators receive "" rather than null.
        password.updateValue(value ?: "")
    }

    /** Updates the remember me state. */
    override fun setRememberMe(value: Boolean) {
        _rememberMeChecked.updateValue(value)
    }

    /** Starts a login with the entered email and password. */
    override fun login() {
        // `performLogin` sets loading and emits the signal again, so a typed login emits
        // `loadingSignal` twice.
        _loading.updateValue(true)
        _loadingSignal.value = Event(Unit)
        // The non-null assertions throw if email, password or remember-me were never set.
        performLogin(email.value!!, password.value!!, _rememberMe.value!!, selectedPosition, false)
    }

    /** Emits a registration request event. */
    override fun requestRegistration() {
        _registerRequest.value = Event(Unit)
    }

    /** Emits an event to navigate to the registration screen. */
    override fun navigateToRegister() {
        _registerEvent.value = Event(Unit)
    }

    /**
     * The `keepErrors` flag is echoed in `loginResult` on success; `u` is also passed to
     * analytics.
     */
    private fun performLogin(u: String, p: String, remember: Boolean, idx: Int, keepErrors: Boolean) {
        _loading.updateValue(true)
        _loadingSignal.value = Event(Unit)
        // Each call creates a new result source, so overlapping logins observe separate sources.
        val loginDataState = loginUseCase.login(u, p, remember, idx)
        _loginResult.observeSource(loginDataState) { event ->
            if (event?.isFinished == true) {
                // The source is detached on the first finished event so that one login produces at
                // most one outcome.
                _loginResult.removeSource(loginDataState)
                val errorResult = event as? LEvent.Error<*>
                if (errorResult != null) {
                    _loading.updateValue(false)
                    // Uses the throwable's message unless `nullIfBlank` yields null, in which case
                    // the generic default message is shown.
                    _loginErrorMessage.value = Event(errorResult.throwable.message.nullIfBlank() ?: defaultErrorMessage)
                } else if (event.value == false) {
                    _loading.updateValue(false)
                    _loginErrorMessage.value = Event(invalidCredentialsMessage)
                } else {
                    _loading.updateValue(false)
                    // Only a finished, non-error event whose value is not false counts as success,
                    // and only then is the login tracked.
                    _loginResult.value = Event(keepErrors)
                    Analytics.trackLogin(u)
                }
            }
        }
    }

    /** Tracks the last email value the user typed. */
    override fun setEmail(email: String) {
        this.email.updateValue(email)
    }

    /** Stores the position passed along with the login request. */
    override fun setSelectedPosition(value: Int) {
        // Plain field, not LiveData, so changes notify no observer and are read only at login
        // time.
        selectedPosition = value
    }

    /** Handles email input updates. */
    override fun onEmailChanged(value: String?) {
        email.updateValue(value ?: "")
    }

    override fun reportFieldError(loginField: LoginField, hasValue: Boolean) {
        // Only empty fields are recorded; `hasValue=true` leaves the last reported field in place.
        if (!hasValue) errorField.updateValue(loginField)
    }
}
