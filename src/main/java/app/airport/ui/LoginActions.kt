/*
 * Extends the form contract with the sign-in flow: the screen calls login or verifyCredentials and
 * reads one-time outcomes from the Event-wrapped LiveData, while loginReady is ongoing state.
 * verifyCredentials is a default alias of observeDecryptedCredentials, so implementers provide the
 * latter.
 */
package app.airport.ui

import androidx.lifecycle.LiveData
import app.coupons2.Credentials
import app.event.Event

/** The sign-in: with the typed email and password, or with the credentials stored at the last one. */
interface LoginActions : LoginContract {
    val loadingSignal: LiveData<Event<Unit>>

    val loginResult: LiveData<Event<Boolean>>

    val loginErrorMessage: LiveData<Event<String>>

    val registerRequest: LiveData<Event<Unit>>

    val loginReady: LiveData<Boolean>

    val verifyResult: LiveData<Event<Credentials>>

    val registerEvent: LiveData<Event<Unit>>

    fun observeDecryptedCredentials()

    /** Offers the stored credentials again once they are read. */
    fun verifyCredentials() = observeDecryptedCredentials()

    fun login()

    fun navigateToRegister()

    fun setEmail(email: String)

    fun setSelectedPosition(value: Int)
}
