/*
 * Serves the facility list three ways: a LiveData that switches to the repository source for the
 * latest force flag, a suspending one-shot load, and a Flow. facilities, observe(), liveData,
 * refresh, execute and awaitValue are aliases of these.
 */
package app.airport2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import app.booking.remote.FacilityRepository2
import app.coupons2.Facility
import app.coupons2.Resource
import app.util.awaitValue
import app.util.updateValue
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * All the facilities (POST facilities, kept in the local database), for the screens: [result]
 * follows the latest [dispatch]; the suspending and Flow forms load them once.
 */
class FacilitiesUseCase @Inject constructor(private val facilityRepository: FacilityRepository2) {
    private val request = MutableLiveData<Boolean>()

    val result: LiveData<Resource<List<Facility>>> = request.switchMap { force -> facilityRepository.getAllFacilities(force) }
    val liveData: LiveData<Resource<List<Facility>>> get() = result

    fun facilities() = result

    fun observe() = result

    /** Loads the facilities; [force] asks the server again, [forceUpdate] loads again even for the same request. */
    fun dispatch(force: Boolean, forceUpdate: Boolean = false) {
        // Assigning value always notifies, so switchMap calls getAllFacilities again even for the
        // same flag; for example, dispatch(false, true) after dispatch(false) starts a second
        // load.
        if (forceUpdate) request.value = force else request.updateValue(force)
    }

    fun refresh(force: Boolean, forceUpdate: Boolean = false) = dispatch(force, forceUpdate)

    fun execute(force: Boolean) = dispatch(force)

    suspend fun load(force: Boolean): Resource<List<Facility>> = facilityRepository.getAllFacilities(force).awaitValue()

    suspend fun awaitValue(force: Boolean) = load(force)

    /**
     * Independent of request and result: it converts a new repository LiveData of its own into a
     * Flow.
     */
    fun observe(force: Boolean): Flow<Resource<List<Facility>>> = facilityRepository.getAllFacilities(force).asFlow()
}
