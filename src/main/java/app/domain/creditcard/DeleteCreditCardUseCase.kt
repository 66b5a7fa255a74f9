/*
 * Passes a card id to the manager and returns its LiveData of the resulting card list unchanged.
 */
package app.domain.creditcard

import androidx.lifecycle.LiveData
import app.booking.remote.CreditCardManager
import app.coupons2.CreditCard
import app.coupons2.Resource
import javax.inject.Inject

/**
 * Removes a saved card on the server, then from the cards kept on the phone.
 */
class DeleteCreditCardUseCase @Inject constructor(private val creditCardManager: CreditCardManager) {

    fun load(cardId: Int): LiveData<Resource<List<CreditCard>>> = creditCardManager.deleteCreditCard2(cardId)
}
