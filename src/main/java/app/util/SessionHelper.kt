/*
 * Only the guest flag is reset; the other session values stay as stored.
 */
package app.util

import app.session.PreferenceStorage

/** The session at the app's start: a guest's sign-in (a booking without an account) lasts one run. */
object SessionHelper {
    fun init(preferenceStorage: PreferenceStorage) {
        preferenceStorage.loggedInAsGuest = false
    }
}
