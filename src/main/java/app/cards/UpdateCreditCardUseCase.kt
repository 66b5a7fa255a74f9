/*
 * Forwards the card id and default flag to CreditCardManager.setDefaultCreditCard and returns its
 * LiveData unchanged.
 */
package app.cards

import androidx.lifecycle.LiveData
import app.booking.remote.CreditCardManager
import app.coupons2.CreditCard
import app.coupons2.Resource
import javax.inject.Inject

/**
 * Makes a saved card the customer's default card (or no longer the default) on the server.
 */
class UpdateCreditCardUseCase @Inject constructor(private val creditCardManager: CreditCardManager) {

    fun update(cardId: Int, isDefault: Boolean): LiveData<Resource<CreditCard>> =
        creditCardManager.setDefaultCreditCard(cardId, isDefault)
}
