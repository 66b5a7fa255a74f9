/*
 * Adapts CreditCardManager.loadCreditCards to LiveDataFetcher. The request pair's first value goes
 * through as the customer id and its second as the fetch flag, and the manager's LiveData is
 * returned as is.
 */
package app.cards

import androidx.lifecycle.LiveData
import app.booking.remote.CreditCardManager
import app.coupons2.CreditCard
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import javax.inject.Inject

/** A customer's saved cards: the request is the customer id and whether to fetch past the cache. */
class CreditCardsUseCase @Inject constructor(private val creditCardManager: CreditCardManager) :
    LiveDataFetcher<Pair<Int, Boolean>, Resource<List<CreditCard>>>() {
    override fun load(request: Pair<Int, Boolean>): LiveData<Resource<List<CreditCard>>> =
        creditCardManager.loadCreditCards(request.first, request.second)
}
