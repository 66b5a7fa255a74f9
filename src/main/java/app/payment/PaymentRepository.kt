/*
 * Strips the form to digits and a trimmed name, asks Payeezy for a token, and on success wraps it
 * with the card's details as a Payeezy CardToken. The Fiserv side is never filled here. Any answer
 * other than ApiSuccessResponse ends as null.
 */
package app.payment

import app.booking.remote.TpsRepository
import app.checkout.ConfirmationSectionData
import app.helpers.CreditCardValidator
import app.util.awaitValue
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.api.PayeezyService
import com.selnofen.tpscustomer.api.requestbodies.PayeezyTokenRequestBody
import com.selnofen.tpscustomer.api.requestbodies.TokenizedCreditCardFiserv
import com.selnofen.tpscustomer.api.requestbodies.TokenizedCreditCardPayeezy
import javax.inject.Inject

/**
 * Tokenises a card typed in at checkout with Payeezy, so that the reservation carries the card's
 * token and never its number.
 */
class PaymentRepository @Inject constructor(
    private val payeezyService: PayeezyService,
    private val tpsRepository: TpsRepository,
) {

    /** The typed-in card as the reservation sends it: by Payeezy's token or by Fiserv's. */
    class CardToken(val payeezy: TokenizedCreditCardPayeezy? = null, val fiserv: TokenizedCreditCardFiserv? = null) {
        val token: String? get() = payeezy?.creditCardToken ?: fiserv?.creditCardToken
        /**
         * True whenever a Fiserv token is present, even alongside a Payeezy one, while token
         * prefers Payeezy's.
         */
        val useFiserv: Boolean get() = fiserv != null
    }

    /** A card typed into the add-card form, tokenised as at checkout. */
    suspend fun tokenize(cardNumber: String, cardholderName: String, expires: String, cvv: String): CardToken? =
        tokenize(ConfirmationSectionData(creditCardHolderName = cardholderName, creditCardNumber = cardNumber, creditCardExpDate = expires, creditCardCvv = cvv))

    /** The card of [form] tokenised, or null when Payeezy refuses it. */
    suspend fun tokenize(form: ConfirmationSectionData): CardToken? {
        // Digits only, so "1234 5678-90" becomes "123456789"+"0", and null becomes empty.
        val number = form.creditCardNumber.orEmpty().filter { it.isDigit() }
        // An expiry typed as "12/27" goes out as "1227".
        val expiry = form.creditCardExpDate.orEmpty().filter { it.isDigit() }
        val holder = form.creditCardHolderName.orEmpty().trim()
        // A number of no known network gives null: an empty network name and id 0.
        val network = CreditCardValidator.detectNetwork(number)
        val request = PayeezyTokenRequestBody(
            PayeezyTokenRequestBody.CreditCard(number, expiry, holder, network?.apiName.orEmpty(), form.creditCardCvv.orEmpty())
        )
        // Error and empty answers both return null, keeping nothing of the cause.
        val response = payeezyService.tokenize(request).awaitValue() as? ApiSuccessResponse ?: return null
        // Split at the first space: "A B C" gives first name "A" and last name "B C"; a single
        // word leaves the last name empty.
        val names = holder.split(" ", limit = 2)
        // lastFour keeps all the digits when there are fewer than four; the card is never made the
        // default and belongs to the current account.
        return CardToken(
            payeezy = TokenizedCreditCardPayeezy(
                creditCardToken = response.body.token.value,
                lastFour = number.takeLast(4),
                expiryDate = expiry,
                cardNetworkId = network?.networkId ?: 0,
                name = holder,
                postalCode = form.creditCardBillingZip.orEmpty(),
                firstName = names.first(),
                lastName = names.getOrElse(1) { "" },
                makeDefault = false,
                accountId = tpsRepository.currentAccountId(),
            )
        )
    }
}
