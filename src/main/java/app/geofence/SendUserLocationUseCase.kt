/*
 * Posts the user's position for a facility. `load` forwards the params to `sendLocation`, which
 * builds a request body and returns the repository's `LiveData` of the unit result.
 */
package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.executors.AppSession
import app.repository.LiveDataFetcher
import com.selnofen.tpscustomer.api.requestbodies.LocationRequestBody
import app.coupons2.Resource
import javax.inject.Inject

/**
 * Sends the user's current GPS location to the backend.
 */
class SendUserLocationUseCase @Inject constructor(
    private val gpsRepo: GpsRepository
) : LiveDataFetcher<SendUserLocationParams, Resource<Unit>>() {

    override fun load(parameters: SendUserLocationParams): LiveData<Resource<Unit>> =
        sendLocation(parameters)

    protected fun sendLocation(parameters: SendUserLocationParams): LiveData<Resource<Unit>> {
        val loc = parameters.location
        // The body takes latitude, longitude, altitude and speed straight from the `Location`, and
        // the facility ID and guest count from the params. The device ID is read from `AppSession`
        // on each call.
        return gpsRepo.sendUserLocation2(
            LocationRequestBody(
                loc.latitude,
                loc.longitude,
                loc.altitude,
                loc.speed,
                parameters.facilityId,
                AppSession.deviceId(),
                parameters.numberOfGuestsInShuttle
            )
        )
    }
}
