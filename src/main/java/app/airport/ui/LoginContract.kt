/*
 * The form side of sign-in: the screen feeds edits in through onEmailChanged and
 * onPasswordChanged, which accept null, and reports fields it leaves through reportFieldError,
 * while observing LiveData flags for the fields, loading and the remember-me box. loadCredentials
 * and loginWithSavedCredentials form the stored-credential path beside the typed one.
 */
package app.airport.ui

import androidx.lifecycle.LiveData
import form.LoginField

/** The sign-in form as its screens use it: the typed email and password, and the field states. */
interface LoginContract {
    /** Whether the email field shows its error. */
    val emailFieldValue: LiveData<Boolean>

    /** Whether the password field shows its error. */
    val passwordFieldEnabled: LiveData<Boolean>

    /** Whether signing in with the stored credentials is offered. */
    val loginButtonEnabled: LiveData<Boolean>

    val loading: LiveData<Boolean>

    val rememberMeChecked: LiveData<Boolean>

    fun logMessage(message: String)

    fun onEmailChanged(value: String?)

    fun onPasswordChanged(value: String?)

    fun setRememberMe(value: Boolean)

    fun requestRegistration()

    /** A field the member left: an empty one is marked. */
    fun reportFieldError(loginField: LoginField, hasValue: Boolean)

    /** Asks to confirm the stored credentials (the fingerprint prompt). */
    fun loadCredentials()

    fun loginWithSavedCredentials()
}
