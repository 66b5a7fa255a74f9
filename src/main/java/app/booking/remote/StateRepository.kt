/*
 * Serves the list of states from StateDao and refreshes it from the service through a
 * NetworkBoundResource2 subclass exposed as LiveData. Remote models are converted with
 * State.fromResponse and inserted, and callers observe the cached list.
 */
package app.booking.remote

import app.coupons2.State
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.StateResponseModel
import com.selnofen.tpscustomer.db.StateDao
import javax.inject.Inject

class StateRepository @Inject constructor(
        private val geoDao: StateDao,
        private val tpsService: TpsServiceCoreAgent,
        private val appExecutors: AppExecutors,
        private val tpsRepo: TpsRepository
) {

    private fun fetchStates() = tpsService.getStates(tpsRepo.getToken())

    private fun insertStates(states: List<State>) {
        geoDao.insert(states)
    }

    fun loadStates(forceApi: Boolean = false) =
            object : NetworkBoundResource2<List<State>, List<StateResponseModel>>(appExecutors, tpsRepo) {
                override fun saveCallResult(item: List<StateResponseModel>) {
                    val states = item.map(State.Companion::fromResponse)
                    insertStates(states)
                }
                // Fetches only when forceApi is set or the cached list is null or empty; unlike
                // the other repositories, no rate limiter is involved.
                override fun shouldFetch(data: List<State>?) = forceApi || data.isNullOrEmpty()
                override fun loadCached() = geoDao.getStates()
                override fun loadRemote() = fetchStates()
            }.asLiveData()
}
