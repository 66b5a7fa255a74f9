/*
 * Exposes facility, airport, points and on-call data to the app as ResourceFlow streams, mostly by
 * passing createBoundResource a save step into ParkingDataDao, a predicate over the cached value,
 * a DAO read and a remote call through TpsServiceCoreAgent. Facility lists are stored through
 * persistFacilities, which writes facilities and then airports. Rate limiters from RateLimiters
 * gate the predicates: list-style calls share one string key, while single-facility and points
 * calls are keyed by facility id. getFacilityList instead keeps its result only in an in-memory
 * field.
 */
package app.booking.remote

import app.coupons2.Airport
import app.coupons2.AirportContent
import app.coupons2.Facility
import app.coupons2.OnCallInfo
import app.executors.AppExecutors
import app.util.RateLimiters
import app.util.RetrofitRepoDelegate
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.FacilitiesRequestBody
import com.selnofen.tpscustomer.db.ParkingDataDao
import com.selnofen.tpscustomer.vo.FacilityPoints
import javax.inject.Inject

class FacilityRepository @Inject constructor(
    private val facilityDao: ParkingDataDao,
    private val tpsServiceCoreAgent: TpsServiceCoreAgent,
    private val appExecutors: AppExecutors,
    private val tpsRepo: TpsRepository,
    private val rateLimiters: RateLimiters
) : FacilityRepository2 {

    /**
     * Held only in memory and assigned only by getFacilityList, so it starts null and is lost with
     * this instance.
     */
    private var facilities: List<Facility>? = null
    /**
     * Built once from tpsRepo at construction and used only by runRateLimited.
     */
    private val retrofitRepoDelegate = RetrofitRepoDelegate(tpsRepo)

    override fun getFacilitiesByAirport(airportId: Int, forceRefresh: Boolean): ResourceFlow<Airport> {
        return createBoundResource(
            appExecutors,
            tpsRepo,
            { items -> facilityDao.insertFacilities(items.map { Facility.fromResponse(it) }) },
            {
                // Recording before isLimited means the check on the next line already sees this
                // forced call's entry.
                if (forceRefresh) rateLimiters.facilityList().record(FACILITY_RATE_LIMITER_KEY)
                // Returns true when the shared list key is limited or no cached Airport exists.
                rateLimiters.facilityList().isLimited(FACILITY_RATE_LIMITER_KEY) || it == null
            },
            { facilityDao.getFacilitiesByAirport(airportId) },
            this::requestFacilities,
            recordCall = { rateLimiters.facilityList().record(FACILITY_RATE_LIMITER_KEY) }
        )
    }

    /**
     * Uses the same shared key as the other list calls, so forcing a refresh here also affects
     * getFacilitiesByAirport, getFacilitiesCache and getFacilityHistory.
     */
    override fun getAllFacilities(forceRefresh: Boolean): ResourceFlow<List<Facility>> {
        return createBoundResource(
            appExecutors,
            tpsRepo,
            { items -> persistFacilities(items.map { Facility.fromResponse(it) }) },
            {
                if (forceRefresh) rateLimiters.facilityList().record(FACILITY_RATE_LIMITER_KEY)
                // Unlike the by-airport variant, an empty cached list counts the same as null.
                rateLimiters.facilityList().isLimited(FACILITY_RATE_LIMITER_KEY) || it.isNullOrEmpty()
            },
            { facilityDao.getAllFacilities() },
            this::requestFacilities,
            recordCall = { rateLimiters.facilityList().record(FACILITY_RATE_LIMITER_KEY) }
        )
    }

    /**
     * The predicate checks only the cached list and no rate limiter, so forceRefresh has no effect
     * on this flow.
     */
    override fun getFacilitiesByIds(ids: List<Int>, forceRefresh: Boolean): ResourceFlow<List<Facility>> {
        return createBoundResource(
            appExecutors,
            tpsRepo,
            { items -> facilityDao.insertFacilities(items.map { Facility.fromResponse(it) }) },
            { it.isNullOrEmpty() },
            { facilityDao.getFacilitiesByIds(ids) },
            this::requestFacilities
        )
    }

    override fun getFacilitiesCache(forceRefresh: Boolean): ResourceFlow<List<Airport>> {
        return createBoundResource(
            appExecutors,
            tpsRepo,
            { items -> persistFacilities(items.map { Facility.fromResponse(it) }) },
            {
                if (forceRefresh) rateLimiters.facilityList().record(FACILITY_RATE_LIMITER_KEY)
                rateLimiters.facilityList().isLimited(FACILITY_RATE_LIMITER_KEY) || it.isNullOrEmpty()
            },
            { facilityDao.getFacilitiesCache() },
            this::requestFacilities,
            recordCall = { rateLimiters.facilityList().record(FACILITY_RATE_LIMITER_KEY) }
        )
    }

    /**
     * The whole facility list is requested and persisted even though the DAO read returns one
     * facility.
     */
    override fun getFacility(facilityId: Int, forceRefresh: Boolean): ResourceFlow<Facility> {
        return createBoundResource(
            appExecutors,
            tpsRepo,
            { items -> persistFacilities(items.map { Facility.fromResponse(it) }) },
            {
                // This limiter is keyed by facilityId, so refreshing one facility leaves the
                // limits of other facilities unchanged.
                val limiter = rateLimiters.facility()
                if (forceRefresh) limiter.record(facilityId)
                limiter.isLimited(facilityId) || it == null
            },
            { facilityDao.getFacility(facilityId) },
            this::requestFacilities,
            recordCall = { rateLimiters.facility().record(facilityId) }
        )
    }

    /**
     * Result.map keeps a failure as it is, so getOrNull yields null whenever the retried call
     * fails.
     */
    override suspend fun getLastUsedAirport(): Int? =
        runRateLimited { tpsServiceCoreAgent.getLastUsedAirport(selectedAirportCode()) }
            .map { it.body() }
            .getOrNull()

    /**
     * Points use their own limiter keyed by facilityId and their own remote call instead of
     * requestFacilities.
     */
    override fun getFacilityPoints(facilityId: Int, forceRefresh: Boolean): ResourceFlow<FacilityPoints> {
        return createBoundResource(
            appExecutors,
            tpsRepo,
            { facilityDao.insertFacilityPoints(FacilityPoints.fromResponse(facilityId, it)) },
            {
                val limiter = rateLimiters.points()
                if (forceRefresh) limiter.record(facilityId)
                limiter.isLimited(facilityId) || it == null
            },
            { facilityDao.getFacilityPoints(facilityId) },
            { tpsServiceCoreAgent.getFacilityPointsInfo(selectedAirportCode(), facilityId) },
            recordCall = { rateLimiters.points().record(facilityId) }
        )
    }

    override fun getFacilityHistory(facilityId: Int, forceRefresh: Boolean): ResourceFlow<Facility> {
        return createBoundResource(
            appExecutors,
            tpsRepo,
            { items -> facilityDao.insertFacilities(items.map { Facility.fromResponse(it) }) },
            {
                // History reads are gated by the shared list key rather than by facilityId.
                if (forceRefresh) rateLimiters.facilityList().record(FACILITY_RATE_LIMITER_KEY)
                rateLimiters.facilityList().isLimited(FACILITY_RATE_LIMITER_KEY) || it == null
            },
            { facilityDao.getFacilityHistory(facilityId) },
            this::requestFacilities,
            recordCall = { rateLimiters.facilityList().record(FACILITY_RATE_LIMITER_KEY) }
        )
    }

    /**
     * No recordCall and no forceRefresh are passed, so nothing in this method ever records the
     * airport code in the airport limiter.
     */
    override fun getAirportContent2(airportCode: String): ResourceFlow<AirportContent> {
        return createBoundResource(
            appExecutors,
            tpsRepo,
            { facilityDao.insertAirportContent(AirportContent.fromResponse(airportCode, it)) },
            { rateLimiters.airport().isLimited(airportCode) || it == null },
            { facilityDao.getAirportContent(airportCode) },
            { tpsServiceCoreAgent.getAirportContent(tpsRepo.selectedAirport(), airportCode) }
        )
    }

    /**
     * A network-only flow: the mapped OnCallInfo goes straight to the caller and nothing is
     * written through the DAO.
     */
    override fun getOnCallInfo2(facilityId: Int): ResourceFlow<OnCallInfo> {
        return createNetworkResource(tpsRepo, { OnCallInfo.fromResponse(it) }, { tpsServiceCoreAgent.getOnCallInfo(selectedAirportCode(), facilityId) })
    }

    override fun getFacilityList(forceRefresh: Boolean): ResourceFlow<List<Facility>> {
        return createNetworkResource(
            tpsRepo,
            { items ->
                val list = items.map { Facility.fromResponse(it) }
                // Caching the mapped list here lets later calls skip the request when forceRefresh
                // is false.
                facilities = list
                list
            },
            { requestFacilities(originsOnly = true, includeAirportConfig = false, includeSpotCount = false, includeDiscountedCoupons = true, includePonyExpress = false, includeEvCharging = false, forceAllFacilities = false) },
            { forceRefresh || facilities.isNullOrEmpty() },
            facilities
        )
    }

    /**
     * Wraps any suspend call in the delegate's retry and returns its outcome as a Result instead
     * of throwing.
     */
    suspend fun <T> runRateLimited(function: suspend () -> T): Result<T> = retrofitRepoDelegate.callWithRetry(function)

    /**
     * Read on every call, so a change of the selected airport applies to the next request.
     */
    private fun selectedAirportCode() = tpsRepo.selectedAirport()

    // The request body takes the discounted-coupons flag in last position.
    private fun requestFacilities(
        originsOnly: Boolean = false,
        includeAirportConfig: Boolean = true,
        includeSpotCount: Boolean = true,
        includeDiscountedCoupons: Boolean = true,
        includePonyExpress: Boolean = true,
        includeEvCharging: Boolean = true,
        forceAllFacilities: Boolean = true
    ) = tpsServiceCoreAgent.getFacilities(tpsRepo.selectedAirport(), FacilitiesRequestBody(originsOnly, includeAirportConfig, includeSpotCount, includePonyExpress, includeEvCharging, forceAllFacilities, includeDiscountedCoupons))

    // Stores facilities together with their airports, derived from whichever list is given.
    private fun persistFacilities(facilities: List<Facility>? = null, airports: List<Airport>? = null, shouldPersist: Boolean = true) {
        // The facilities branch wins when both lists are given, and nothing happens when both are
        // null.
        when {
            facilities != null -> {
                val filteredAndSortedFacilities = facilities.groupCouponsById().sortedBy { it.sortKey }
                // With shouldPersist false the list is still grouped and sorted but nothing is
                // stored.
                if (shouldPersist) insertFacilitiesAndAirports(facilities, filteredAndSortedFacilities)
            }
            airports != null -> {
                // distinctBy keeps the first facility per id, so airports A with ids 1,2 and B
                // with ids 2,3 give facilities 1,2,3, with 2 taken from A.
                val filteredFacilities = airports.flatMap { it.facilities }.distinctBy { it.id }
                val filteredAndSortedAirports = airports.sortedBy { it.sortKey }
                if (shouldPersist) insertFacilitiesAndAirports(filteredFacilities, filteredAndSortedAirports)
            }
        }
    }

    private fun insertFacilitiesAndAirports(filteredAndSortedFacilities: List<Facility>, filteredAndSortedAirports: List<Airport>) {
        // Facilities are written before airports.
        facilityDao.insertFacilities(filteredAndSortedFacilities)
        facilityDao.insertAirports(filteredAndSortedAirports)
    }

    companion object {
        /**
         * A single fixed key, so every caller of facilityList() shares one limit.
         */
        private const val FACILITY_RATE_LIMITER_KEY = "facilityRateLimit"
    }
}
