/*
 * Turns facility ID requests into a stream of shuttle lists. Callers push IDs through
 * `requestFacility` or `start` into a `MutableLiveData` trigger. That trigger is wrapped by
 * `IntervalLiveData.ProxyFactory` with a 2000 ms value, the injected executors and an identity
 * mapping. `facilityInfo` then switch-maps each emitted ID to the repository's shuttle `LiveData`.
 */
package app.geofence

import androidx.lifecycle.MutableLiveData as J_2
import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.executors.AppExecutors
import app.util.LiveDataUtils
import app.util.IntervalLiveData
import app.util.LiveDataFactory
import app.coupons2.Resource
import app.coupons2.Shuttle
import javax.inject.Inject

/**
 * Provides GPS repository data for requested facility IDs.
 */
class FacilityInfoProvider @Inject constructor(
    private val gpsRepo: GpsRepository,
    appExecutors: AppExecutors
) {

    private val facilityIdTrigger = J_2<Int?>()

    private val debouncedFacilityIds =
        IntervalLiveData.ProxyFactory.create(
            facilityIdTrigger,
            2000L,
            appExecutors
        ) { it }

    val facilityInfo: LiveData<Resource<List<Shuttle>>> =
        LiveDataUtils.switchMap(debouncedFacilityIds) { facilityId ->
            facilityId?.let { gpsRepo.getShuttles2(it) }
                ?: LiveDataFactory.create()
        }

    fun requestFacility(facilityId: Int) {
        // Setting `value` rather than posting it means `requestFacility` and `start` must be
        // called on the main thread.
        facilityIdTrigger.value = facilityId
    }

    /** The names the live shuttle map's view model reads and starts it under. */
    fun results() = facilityInfo

    fun start(facilityId: Int) = requestFacility(facilityId)

    companion object
}
