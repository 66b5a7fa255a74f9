/*
 * Tokenizes the card through the model's payeezyUseCase and passes the result to
 * CreditCardResultCollector when a number is present, otherwise goes straight to price
 * calculation.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import androidx.lifecycle.asFlow
import hc.CreditCardInfo
import ac.CardRules

private suspend fun tokenizeCreditCardIfNeeded(card: CreditCardInfo, model: ConfirmationFragmentViewModel) {
    // A blank or null number skips tokenizing; other null fields are sent as empty strings.
    if (!card.number.isNullOrBlank()) {
        model.payeezyUseCase.invoke(
            card.holderName ?: "",
            CardRules.resolveCardType(card.number),
            card.number ?: "",
            card.expiry ?: "",
            card.postalCode ?: ""
        ).asFlow().collect(CreditCardResultCollector(model, card))
    } else {
        model.runPriceCalculationFor(card)
    }
}
