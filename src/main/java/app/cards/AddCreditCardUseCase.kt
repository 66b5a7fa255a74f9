/*
 * Chooses, by the fiserv flag, which CreditCardManager call saves a tokenised card, and returns
 * that call's LiveData unchanged.
 */
package app.cards

import androidx.lifecycle.LiveData
import app.booking.remote.CreditCardManager
import app.coupons2.CreditCard
import app.coupons2.Resource
import javax.inject.Inject

/**
 * Saves a tokenised card on the server, at the endpoint of the service that tokenised it (Fiserv
 * or Payeezy); the server answers with the saved card.
 */
class AddCreditCardUseCase @Inject constructor(private val creditCardManager: CreditCardManager) {

    fun addCreditCard(
        fiserv: Boolean,
        token: String,
        cardName: String,
        firstName: String?,
        lastName: String,
        zip: String,
        expDate: String,
        lastFour: String,
        networkId: Int,
        isDefault: Boolean
    ): LiveData<Resource<CreditCard>> = if (fiserv) {
        // A null first name is sent as an empty string. The Fiserv call takes the network id
        // widened to Long.
        creditCardManager.addCreditCardFiserv(
            token, cardName, firstName.orEmpty(), lastName, zip, expDate, lastFour, networkId.toLong(), isDefault
        )
    } else {
        // The Payeezy call takes the network id as the Int it already is, with the same
        // empty-string first name.
        creditCardManager.addCreditCardPayeezy(
            token, cardName, firstName.orEmpty(), lastName, zip, expDate, lastFour, networkId, isDefault
        )
    }
}
