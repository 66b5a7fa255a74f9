/*
 * Compares the store's last-updated time with the current time.
 */
package guests

import app.booking.remote.LocalStateStore
import app.session.PreferenceStorage
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** The member is asked for the number of guests unless they gave it within the last day. */
class NumberOfGuestsNeededUseCase @Inject constructor(preferenceStorage: PreferenceStorage) {
    private val store = LocalStateStore(preferenceStorage)

    /**
     * The gap must be strictly more than 24 hours: 25 hours ago gives true, and exactly 24 hours
     * gives false.
     */
    fun isNeeded(): Boolean =
        System.currentTimeMillis() - store.getLastUpdated().time > TimeUnit.DAYS.toMillis(1)
}
