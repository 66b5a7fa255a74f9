/*
 * Suspends on RecentSearchFetcher.fetchRecentSearch and returns its result unchanged; the Unit
 * parameter carries no data.
 */
package search

import app.booking.remote.RecentSearchFetcher
import app.coupons2.RecentSearch
import javax.inject.Inject

/** The member's last parking search (GET reservationRecentSearch/last); null when there is none or it failed. */
class FetchRecentSearchUseCase @Inject constructor(private val recentSearchFetcher: RecentSearchFetcher) {

    suspend fun fetch(params: Unit): RecentSearch? = recentSearchFetcher.fetchRecentSearch()
}
