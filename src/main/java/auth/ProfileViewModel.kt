/*
 * Extends AccountViewModel with one-shot Event signals that the sign-in fragment observes. The
 * private MutableLiveData fields are set only by this class's click methods and handed out as
 * read-only LiveData. The other signals pass straight through from the injected LoginViewModel
 * form. Each signal value is a new Event wrapping Unit, Boolean, String or Credentials.
 */
package auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.airport.ui.LoginViewModel
import app.booking.AccountViewModel
import app.coupons2.Credentials
import app.event.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The sign-in screen (LoginFragment): the email and password form of [AccountViewModel], the
 * fingerprint prompt for the credentials stored at the last sign-in, and the screen's links.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(private val form: LoginViewModel) : AccountViewModel(form) {
    /**
     * Set by requestManualLogin, which AuthCallback calls when the fingerprint prompt ends with an
     * error.
     */
    private val manualLogin = MutableLiveData<Event<Unit>>()
    private val keyboardHidden = MutableLiveData<Event<Unit>>()
    private val forgotPassword = MutableLiveData<Event<Unit>>()
    private val privacyPolicy = MutableLiveData<Event<Unit>>()
    private val terms = MutableLiveData<Event<Unit>>()
    private val closed = MutableLiveData<Event<Unit>>()
    /**
     * Emits only when form.loading turns false, ignoring true and null, so the hide signal follows
     * the end of a sign-in and not its start; the MediatorLiveData watches form.loading only while
     * hideLoading() has an active observer.
     */
    private val loadingEnded = MediatorLiveData<Event<Unit>>().apply {
        addSource(form.loading) { if (it == false) value = Event(Unit) }
    }

    /** While a sign-in runs: the progress bar in place of the links and the button. */
    val emailData: LiveData<Boolean> get() = loading

    /** The typed email and password can be sent. */
    val passwordData: LiveData<Boolean> get() = form.loginReady

    /** Shows the fingerprint prompt once stored credentials are read, if there are any. */
    fun promptFingerprint() = form.observeDecryptedCredentials()

    /** Signed in; true when with the stored credentials (the fingerprint). */
    fun loginSucceeded(): LiveData<Event<Boolean>> = form.loginResult

    fun manualLoginRequested(): LiveData<Event<Unit>> = manualLogin

    /**
     * Set by forceClose().
     */
    fun navigateRequested(): LiveData<Event<Unit>> = closed

    fun errorMessage(): LiveData<Event<String>> = form.loginErrorMessage

    /**
     * Comes straight from the form, while the matching hide signal is derived here from
     * form.loading.
     */
    fun showLoading(): LiveData<Event<Unit>> = form.loadingSignal

    fun hideLoading(): LiveData<Event<Unit>> = loadingEnded

    fun hideKeyboard(): LiveData<Event<Unit>> = keyboardHidden

    /** The member asked to create an account. */
    fun loginNavigation(): LiveData<Event<Unit>> = form.registerRequest

    /** Asks the fingerprint prompt to confirm these stored credentials. */
    fun alertRequested(): LiveData<Event<Credentials>> = form.verifyResult

    /**
     * Set by refresh().
     */
    fun forgotPasswordRequested(): LiveData<Event<Unit>> = forgotPassword

    /**
     * Set by back().
     */
    fun privacyPolicyRequested(): LiveData<Event<Unit>> = privacyPolicy

    /**
     * Set by openRecoverPassword().
     */
    fun termsRequested(): LiveData<Event<Unit>> = terms

    /** "Log in" with the typed email and password. */
    fun login() {
        // setValue notifies active observers at once, so the keyboard signal reaches them before
        // onSubmitClicked starts the sign-in and any loading or error signal follows.
        keyboardHidden.value = Event(Unit)
        onSubmitClicked()
    }

    /** "Forgot password?" */
    fun refresh() {
        forgotPassword.value = Event(Unit)
    }

    /** The privacy policy link. */
    fun back() {
        privacyPolicy.value = Event(Unit)
    }

    /** The terms of use link. */
    fun openRecoverPassword() {
        terms.value = Event(Unit)
    }

    /** Leaves the sign-in. */
    fun forceClose() {
        closed.value = Event(Unit)
    }

    /** The fingerprint prompt was closed: the member types the credentials instead. */
    fun requestManualLogin() {
        manualLogin.value = Event(Unit)
    }
}
