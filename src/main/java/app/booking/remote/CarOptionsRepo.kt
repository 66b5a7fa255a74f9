/*
 * Loads two lookup lists, car makes and colors, through a cached network-bound resource. Both
 * lists are stored in one lookup table and told apart by a type key. A shared rate limiter, keyed
 * by that type, decides when the cache is refreshed from the network.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.CarMake
import app.executors.AppExecutors
import app.util.RateLimiters
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.SimpleModel
import com.selnofen.tpscustomer.db.LookupDao
import com.selnofen.tpscustomer.db.TpsDb
import javax.inject.Inject

class CarOptionsRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsService: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository,
    private val rateLimiters: RateLimiters,
    private val dao: LookupDao,
    private val db: TpsDb
) {

    fun loadCarMakes(forceRefresh: Boolean) =
        createCachedResource( {tpsService.carMakes(tpsRepo.agentToken())}, "CarMake", forceRefresh)

    fun loadColors(forceRefresh: Boolean) =
        createCachedResource( {tpsService.colors(tpsRepo.agentToken())}, "Color", forceRefresh)

    /**
     * Maps each SimpleModel to a CarMake tagged with key. All rows of that type are deleted and
     * then inserted inside one transaction, so readers never see the type half-replaced.
     */
    private fun createCachedResource(fetch: () -> LiveData<ApiResponse<List<SimpleModel>>>, key: String, forceRefresh: Boolean) =
        createBoundResource<List<SimpleModel>, List<CarMake>>(appExecutors, tpsRepo, {list ->
            val carMakes = list.map { CarMake(id = it.id, name = it.name, type = key) }
            db.runInTransaction(Runnable {
                dao.deleteByType(key)
                dao.insertAll(carMakes)
            })
        }, { cached ->
            val limiter = rateLimiters.limiter()
            // Resetting first makes shouldFetch grant a fetch for this key. A fetch also happens
            // whenever the cache is null or empty, whatever the limiter says.
            if(forceRefresh) {
                limiter.reset(key)
            }
            limiter.shouldFetch(key) || cached.isNullOrEmpty()
        }, {
            db.lookupDao().loadByType(key)
        }, fetch, {
            // The final lambda resets the key's limit, so the next load may fetch again instead of
            // waiting out the rate window.
            rateLimiters.limiter().reset(key)
        })
}
