/*
 * Declares the facility and airport loads, each returned as LiveData of a Resource, most of them
 * taking a forceRefresh flag. The two default methods only forward: getFacilities always calls
 * getFacilityList without a refresh, and fetchFacilities passes its flag to getAllFacilities.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Airport
import app.coupons2.AirportContent
import app.coupons2.Facility
import app.coupons2.OnCallInfo
import app.coupons2.Resource
import com.selnofen.tpscustomer.vo.FacilityPoints

/** A load from the server, kept or not, as the screens observe it. */
typealias ResourceFlow<T> = LiveData<Resource<T>>

/** The facilities and airports ([FacilityRepository] keeps them in the local database). */
interface FacilityRepository2 {
    fun getFacilitiesByAirport(airportId: Int, forceRefresh: Boolean): ResourceFlow<Airport>

    // fetchFacilities forwards here, with forceRefresh false unless the caller passes true.
    fun getAllFacilities(forceRefresh: Boolean): ResourceFlow<List<Facility>>

    fun getFacilitiesByIds(ids: List<Int>, forceRefresh: Boolean): ResourceFlow<List<Facility>>

    fun getFacilitiesCache(forceRefresh: Boolean): ResourceFlow<List<Airport>>

    fun getFacility(facilityId: Int, forceRefresh: Boolean): ResourceFlow<Facility>

    // A suspend call rather than a LiveData; null is a possible answer.
    suspend fun getLastUsedAirport(): Int?

    fun getFacilityPoints(facilityId: Int, forceRefresh: Boolean): ResourceFlow<FacilityPoints>

    fun getFacilityHistory(facilityId: Int, forceRefresh: Boolean): ResourceFlow<Facility>

    fun getAirportContent2(airportCode: String): ResourceFlow<AirportContent>

    fun getOnCallInfo2(facilityId: Int): ResourceFlow<OnCallInfo>

    // getFacilities always calls this with forceRefresh false.
    fun getFacilityList(forceRefresh: Boolean): ResourceFlow<List<Facility>>

    /** The facilities a member can choose as preferred (the sign-up form). */
    fun getFacilities(): ResourceFlow<List<Facility>> = getFacilityList(false)

    /** All facilities, from the local database unless [forceRefresh] or the list is stale (ticket linking). */
    fun fetchFacilities(forceRefresh: Boolean = false): ResourceFlow<List<Facility>> = getAllFacilities(forceRefresh)
}
