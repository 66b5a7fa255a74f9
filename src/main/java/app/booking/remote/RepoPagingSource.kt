package app.booking.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.coupons2.PastTrip
import javax.inject.Inject

/**
 * Keys are 1-based page numbers, and pages are loaded forward only.
 */
class RepoPagingSource @Inject constructor(private val repo: ReservationRepository) : PagingSource<Int, PastTrip>() {
    override fun getRefreshKey(state: PagingState<Int, PastTrip>): Int? {
        // Try to find the page key of the closest page to anchorPosition from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so
        //    just return null.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // A page's successor is one above its key, so this gives the anchor page's own number.
            anchorPage?.prevKey?.let {
                return it + 1
            } ?: anchorPage?.let {
                 it.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PastTrip> {
        // A null key means the first load, which starts at page 1.
        val pageNumber = params.key ?: 1
        return repo.loadPage(pageNumber, params.loadSize)?.let {
            // Example: with a load size of 20 on page 3, 60 items have been covered; a next page
            // exists only if totalCount exceeds 60.
            val nextKey = if (params.loadSize * pageNumber < it.totalCount) pageNumber + 1 else null
            LoadResult.Page(
                it.page ?: emptyList(),
                null, // Only paging forward.
                nextKey
            )
        } ?: LoadResult.Error (
            Throwable ()
        )
    }
}
