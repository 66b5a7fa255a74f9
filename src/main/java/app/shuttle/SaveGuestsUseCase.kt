/*
 * Hands the count to a LocalStateStore built over the injected PreferenceStorage; save() returns
 * whatever updateCount returns.
 */
package app.shuttle

import app.booking.remote.LocalStateStore
import app.session.PreferenceStorage
import javax.inject.Inject

/** Keeps the number of guests riding the shuttle (and when it was given) on the device. */
class SaveGuestsUseCase @Inject constructor(preferenceStorage: PreferenceStorage) {
    private val store = LocalStateStore(preferenceStorage)

    fun save(numberOfGuests: Int) = store.updateCount(numberOfGuests)
}
