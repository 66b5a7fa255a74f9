/*
 * Passes the repository's status data straight to callers.
 */
package app.startup

import app.booking.remote.TpsRepository

class TpsStatusProvider(private val tpsRepo: TpsRepository) {
    fun getStatusLiveData() = tpsRepo.statusData()
}
