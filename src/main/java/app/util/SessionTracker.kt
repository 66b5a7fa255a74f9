/*
 * Reads the signed-in state and customer id from PreferenceStorage on each call and writes one
 * line through Logger; nothing is stored.
 */
package app.util

import app.logging.Logger
import app.session.PreferenceStorage

/** Notes in the app's log the session a screen runs in: signed in or not, and the customer. */
object SessionTracker {
    fun track(preferenceStorage: PreferenceStorage) {
        Logger.log("session: signed in ${preferenceStorage.isLoggedIn()}, customer ${preferenceStorage.customerId}")
    }
}
