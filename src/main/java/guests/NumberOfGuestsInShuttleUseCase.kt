/*
 * Reads the guest count kept in LocalStateStore, which wraps the injected PreferenceStorage.
 */
package guests

import app.booking.remote.LocalStateStore
import app.coupons2.Facility
import app.session.PreferenceStorage
import javax.inject.Inject

/** The number of guests riding the shuttle, as the member last gave it (sent with their location). */
class NumberOfGuestsInShuttleUseCase @Inject constructor(preferenceStorage: PreferenceStorage) {
    /**
     * Created here rather than injected; it shares the injected storage.
     */
    private val store = LocalStateStore(preferenceStorage)

    fun count(facility: Facility?): Int = store.getCount()
}
