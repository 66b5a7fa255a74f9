/*
 * Streams the sign-in state from SharedPreferences: it sends the current value, then reads
 * isLoggedIn again after every write, dropping repeats.
 */
package app.login

import android.content.SharedPreferences
import app.session.PreferenceStorage
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether someone is signed in, as a stream: the stored state first, then each change of it as the
 * session settings are written (sign-in, sign-out).
 */
class LoginTracker(
    private val preferences: SharedPreferences,
    private val preferenceStorage: PreferenceStorage
) {

    fun observe(): Flow<Boolean> = callbackFlow {
        // Fires for any key, so distinctUntilChanged keeps writes of unrelated keys from emitting.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            trySend(preferenceStorage.isLoggedIn())
        }
        trySend(preferenceStorage.isLoggedIn())
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Unregisters when the collector cancels; until then this block keeps the listener
        // referenced, since the preferences hold listeners only weakly.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    fun loggedIn(): Flow<Boolean> = observe()
}
