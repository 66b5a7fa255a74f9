package app.booking.remote

import app.coupons2.PastTripPage
import r0.P_2
import r0.Q_2

/**
 * Keys are 1-based page numbers, and pages are loaded forward only.
 */
class RepoPagingSource(private val repo: ReservationRepository) : P_2<Int, PastTripPage>() {
    override fun c(state: Q_2<Int, PastTripPage>): Int? {
        // Try to find the page key of the closest page to anchorPosition from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so
        //    just return null.
        return state.c()?.let { anchorPosition ->
            val anchorPage = state.b(anchorPosition)
            // A page's successor is one above its key, so this gives the anchor page's own number.
            anchorPage?.k()?.let {
                return it + 1
            } ?: anchorPage?.let {
                 it.h()?.minus(1)
            }
        }
    }

    override suspend fun e(params: P_2.a_2<Int>): P_2.b_2<Int, PastTripPage> {
        // A null key means the first load, which starts at page 1.
        val pageNumber = params.a() ?: 1
        return repo.loadPage(pageNumber, params.b())?.let {
            // Example: with a load size of 20 on page 3, 60 items have been covered; a next page
            // exists only if totalCount exceeds 60.
            val nextKey = if (params.b() * pageNumber < it.totalCount) pageNumber + 1 else null
            P_2.b_2.b_3(
                it.page ?: emptyList(),
                null, // Only paging forward.
                nextKey
            )
        } ?: P_2.b_2.a_2 (
            Throwable ()
        )
    }
}
