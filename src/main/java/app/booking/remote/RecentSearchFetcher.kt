/*
 * Fetches the user's most recent reservation search through searchHelper.callWithRetry and
 * converts the response body into a RecentSearch.
 */
package app.booking.remote

import app.util.RetrofitRepoDelegate
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.toEntity
import app.coupons2.RecentSearch
import javax.inject.Inject

class RecentSearchFetcher @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository
) {

    private val searchHelper = RetrofitRepoDelegate(tpsRepo)

    /**
     * A failed Result or a null body both yield null instead of throwing.
     */
    suspend fun fetchRecentSearch(): RecentSearch? =
        runRequest { service.fetchReservationRecentSearch(tpsRepo.authToken()) }
            .map { it.body()?.toEntity() }
            .getOrNull()

    suspend fun <T> runRequest(block: suspend () -> T): Result<T> =
        searchHelper.callWithRetry(block)
}
