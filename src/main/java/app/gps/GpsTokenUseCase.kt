package app.gps

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.booking.remote.GpsAuthRepository
import app.coupons2.Resource
import javax.inject.Inject

/** The GPS / shuttle service's access token; true once a token is held. */
class GpsTokenUseCase @Inject constructor(private val gpsAuthRepository: GpsAuthRepository) {
    /** [force] asks the service even when a token is stored. */
    fun fetchToken(force: Boolean): LiveData<Resource<Boolean>> =
        gpsAuthRepository.loadAccessToken(force).map { Resource(it.status, it.data?.isNotBlank(), it.message) }
}
