/*
 * Exposes GPS data (pick-up areas, geo-fences, facility details, shuttles) and a location upload
 * as LiveData of Resource. The three cached kinds build a GpsNetworkBoundResource from four hooks:
 * a DAO read, an API call, a save into the DAO, and a rate-limit check that decides whether to
 * refetch. A forced refresh clears the limiter key before it is checked, and a failed fetch clears
 * it again. Shuttles and location use NetworkBoundResource with no local store, so they always
 * call the API. Every call reads the stored token from gpsAuthRepo when the request is built.
 */
package app.booking.remote

import com.selnofen.tpscustomer.api.responses.EmptyResponse as CallbackResult
import androidx.lifecycle.LiveData
import app.coupons2.GeoFence
import app.coupons2.GpsFacility
import app.coupons2.Resource
import app.coupons2.Shuttle
import app.executors.AppExecutors
import app.util.RateLimiters
import com.google.android.gms.maps.model.LatLng
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.GpsService
import com.selnofen.tpscustomer.api.requestbodies.LocationRequestBody
import com.selnofen.tpscustomer.api.responses.GeoFenceResponseModel
import com.selnofen.tpscustomer.api.responses.GpsFacilityResponseModel
import com.selnofen.tpscustomer.api.responses.PickUpAreaResponseModel
import com.selnofen.tpscustomer.api.responses.ShuttleResponseModel
import com.selnofen.tpscustomer.db.FacilityDao
import com.selnofen.tpscustomer.db.TpsDb
import com.selnofen.tpscustomer.vo.FacilityPickUpAreas
import javax.inject.Inject

class GpsRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val gpsService: GpsService,
    private val gpsAuthRepo: GpsAuthRepository,
    private val rateLimiters: RateLimiters,
    private val gpsDao: FacilityDao,
    private val db: TpsDb
) {

    /**
     * Cached rows are stored per facility, but the limiter key is one fixed string, so a single
     * key gates pick-up area fetches for every facility.
     */
    fun getPickUpAreas(facilityId: Int, forceRefresh: Boolean): LiveData<Resource<FacilityPickUpAreas>> {
        return object : GpsNetworkBoundResource<FacilityPickUpAreas, List<PickUpAreaResponseModel>>(appExecutors, gpsAuthRepo) {
            override fun saveCallResult(item: List<PickUpAreaResponseModel>) {
                // Tagging the response with facilityId lets the lookup by facilityId in loadFromDb
                // find these rows.
                gpsDao.insertPickUpAreas(FacilityPickUpAreas.create(facilityId, item))
            }

            override fun shouldFetch(data: FacilityPickUpAreas?): Boolean {
                // Resetting the key before tryAcquire lets forceRefresh skip a limit that is still
                // in force. A null cache triggers a fetch whatever the limiter says.
                if (forceRefresh) rateLimiters.pickUpAreas().reset(PICK_UP_AREA_KEY)
                return rateLimiters.pickUpAreas().tryAcquire(PICK_UP_AREA_KEY) || data == null
            }

            override fun loadFromDb(): LiveData<FacilityPickUpAreas> {
                return gpsDao.getPickUpAreas(facilityId)
            }

            override fun loadCachedValue(): LiveData<ApiResponse<List<PickUpAreaResponseModel>>> {
                return gpsService.getFacilityPickUpAreas(gpsAuthRepo.getStoredToken(), facilityId)
            }

            /**
             * Clearing the key after a failure keeps the failed attempt from holding back the next
             * request.
             */
            override fun onFetchFailed() {
                rateLimiters.pickUpAreas().reset(PICK_UP_AREA_KEY)
            }
        }.asLiveData()
    }

    /**
     * Reads one facility's fence from the database. The fetch returns the fences of all facilities
     * and replaces the whole table. The limiter key FACILITY_ID has the same value as
     * ALL_GEO_FENCES_KEY, so both geo-fence methods share one key in the geoFences limiter.
     */
    fun getGeoFences2(facilityId: Int, forceRefresh: Boolean = false): LiveData<Resource<GeoFence>> {
        return object : GpsNetworkBoundResource<GeoFence, List<GeoFenceResponseModel>>(appExecutors, gpsAuthRepo) {
            override fun saveCallResult(item: List<GeoFenceResponseModel>) {
                val geoFences = item.toFacilityGroups()
                // Running the delete and the insert in one transaction means a failure part-way
                // through keeps the old fences, not an empty table.
                db.runInTransaction {
                    gpsDao.deleteAllGeoFences()
                    gpsDao.insertGeoFences(geoFences)
                }
            }

            override fun shouldFetch(data: GeoFence?): Boolean {
                if (forceRefresh) rateLimiters.geoFences().reset(FACILITY_ID)
                return rateLimiters.geoFences().tryAcquire(FACILITY_ID) || data == null
            }

            override fun loadFromDb(): LiveData<GeoFence> {
                return gpsDao.getGeoFences(facilityId)
            }

            override fun loadCachedValue(): LiveData<ApiResponse<List<GeoFenceResponseModel>>> {
                return gpsService.getGeoFences(gpsAuthRepo.getStoredToken())
            }

            override fun onFetchFailed() {
                rateLimiters.geoFences().reset(FACILITY_ID)
            }
        }.asLiveData()
    }

    fun getAllGeoFences(forceRefresh: Boolean): LiveData<Resource<List<GeoFence>>> {
        return object : GpsNetworkBoundResource<List<GeoFence>, List<GeoFenceResponseModel>>(appExecutors, gpsAuthRepo) {
            override fun saveCallResult(item: List<GeoFenceResponseModel>) {
                val geoFences = item.toFacilityGroups()
                db.runInTransaction {
                    gpsDao.deleteAllGeoFences()
                    gpsDao.insertGeoFences(geoFences)
                }
            }

            override fun shouldFetch(data: List<GeoFence>?): Boolean {
                if (forceRefresh) rateLimiters.geoFences().reset(ALL_GEO_FENCES_KEY)
                // Here an empty cached list counts as missing and forces a fetch, unlike the
                // null-only checks in the other methods.
                return rateLimiters.geoFences().tryAcquire(ALL_GEO_FENCES_KEY) || data.isNullOrEmpty()
            }

            override fun loadFromDb(): LiveData<List<GeoFence>> {
                return gpsDao.getAllGeoFences()
            }

            override fun loadCachedValue(): LiveData<ApiResponse<List<GeoFenceResponseModel>>> {
                return gpsService.getGeoFences(gpsAuthRepo.getStoredToken())
            }

            override fun onFetchFailed() {
                rateLimiters.geoFences().reset(ALL_GEO_FENCES_KEY)
            }
        }.asLiveData()
    }

    fun getGpsFacility2(
        facilityId: Int,
        forceRefresh: Boolean
    ): LiveData<Resource<GpsFacility>> {
        return object : GpsNetworkBoundResource<GpsFacility, GpsFacilityResponseModel>(appExecutors, gpsAuthRepo) {
            override fun saveCallResult(item: GpsFacilityResponseModel) {
                gpsDao.insertGpsFacility(GpsFacility.create(item))
            }

            /**
             * Keyed by facilityId, so each facility is limited on its own.
             */
            override fun shouldFetch(data: GpsFacility?): Boolean {
                val rateLimit = rateLimiters.gpsFacilities()
                if (forceRefresh) rateLimit.reset(facilityId)
                return rateLimit.tryAcquire(facilityId) || data == null
            }

            override fun loadFromDb(): LiveData<GpsFacility> {
                return gpsDao.getGpsFacility(facilityId)
            }

            override fun loadCachedValue(): LiveData<ApiResponse<GpsFacilityResponseModel>> {
                return gpsService.getGpsFacility(gpsAuthRepo.getStoredToken(), facilityId)
            }

            override fun onFetchFailed() {
                rateLimiters.gpsFacilities().reset(facilityId)
            }
        }.asLiveData()
    }

    /**
     * There is no DAO here: the default loadFromDb returns null, so observers first get
     * loading(null). Because shouldFetch is always true, every call goes to the API. Results are
     * mapped but never saved. An auth error clears the stored token.
     */
    fun getShuttles2(facilityId: Int): LiveData<Resource<List<Shuttle>>> {
        return object : NetworkBoundResource<List<Shuttle>, List<ShuttleResponseModel>>(gpsAuthRepo) {
            override fun shouldFetch(data: List<Shuttle>?): Boolean {
                return true
            }

            override fun processResult(item: List<ShuttleResponseModel>): List<Shuttle> {
                return item.map { Shuttle.fromResponse(it) }
            }

            override fun createCall(): LiveData<ApiResponse<List<ShuttleResponseModel>>> {
                return gpsService.getShuttles(gpsAuthRepo.getStoredToken(), facilityId)
            }
        }.asLiveData()
    }

    /**
     * A success emits success(Unit). An empty response emits success(null), because loadFromDb
     * falls back to its null default.
     */
    fun sendUserLocation2(body: LocationRequestBody): LiveData<Resource<Unit>> {
        return object : NetworkBoundResource<Unit, CallbackResult>(gpsAuthRepo) {
            override fun shouldFetch(data: Unit?): Boolean {
                return true
            }

            override fun processResult(item: CallbackResult) {
            }

            override fun createCall(): LiveData<ApiResponse<CallbackResult>> {
                return gpsService.sendUserLocation(gpsAuthRepo.getStoredToken(), body)
            }
        }.asLiveData()
    }

    /**
     * Groups points by facility, keeping the order of first appearance. For example, rows (7, red,
     * a), (7, blue, b), (9, green, c) become GeoFence(7, red, [a, b]) and GeoFence(9, green, [c]).
     */
    private fun List<GeoFenceResponseModel>.toFacilityGroups() = this
        .map {
            GeoFencePlaceholder(
                it.facilityId,
                it.color,
                LatLng(it.latitude.toDouble(), it.longitude.toDouble())
            )
        }
        .groupBy { it.facilityId }
        .map { (facilityId, placeholders) ->
            GeoFence(facilityId, placeholders[0].color, placeholders.map { it.latLng })
        }

    /**
     * Holds one point with its facility and color until the points are grouped.
     */
    private data class GeoFencePlaceholder(val facilityId: Int, val color: String, val latLng: LatLng)

    /**
     * ALL_GEO_FENCES_KEY and FACILITY_ID are both 4, so they name the same limiter slot.
     */
    companion object {
        private const val ALL_GEO_FENCES_KEY = 4
        private const val PICK_UP_AREA_KEY = "pickUpAreaRateLimit"
        private const val FACILITY_ID = 4
    }
}
