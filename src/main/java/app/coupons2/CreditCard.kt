/*
 * Models a saved payment card for display and builds it from the API response model. fromResponse
 * turns nullable response fields into non-null properties, with missing ids becoming 0 and missing
 * text becoming "". It derives one "<type> *<lastFour>" label, used as cardName and as the
 * fallback for a blank nickname or holder name. formatDisplay then joins cardName with a
 * normalised expiry date.
 */
package app.coupons2

import android.text.TextUtils
import com.selnofen.tpscustomer.api.responses.CreditCardResponseModel
import app.util.nullIfBlank
import app.util.toCardTypeDisplayName

data class CreditCard(
    val id: Int,
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val lastFour: String,
    val expDate: String,
    val isDefault: Boolean,
    val typeId: Int,
    val typeName: String,
    val zip: String,
    val nickName: String,
    val cardName: String,
    val cardFullName: String,
    val isCustomerVisible: Boolean,
    val isExpired: Boolean,
    val isExpiredSoon: Boolean,
) {
    /**
     * Returns the formatted string to be displayed to the user, e.g. "Visa *1111     Exp 12/19"
     */
    fun formatDisplay(): String {
        val trimmedDate = expDate.trim()
        // Only a trimmed expiry of exactly four digits is split into two pairs, e.g. "1219"
        // becomes "12/19"; any other value, such as "12/19" or "", is shown as trimmed.
        val prettyDate =
            if (TextUtils.isDigitsOnly(trimmedDate) && trimmedDate.length == 4
            ) "${trimmedDate.take(2)}/${trimmedDate.takeLast(2)}" else trimmedDate
        return "$cardName     Exp $prettyDate"
    }

    companion object {
        /**
         * Builds a card from the API response; missing values become 0 or "", and a missing
         * nickname or holder name falls back to the "<type> *<lastFour>" label.
         */
        fun fromResponse(from: CreditCardResponseModel): CreditCard {
            // The label is built once so that cardName and both fallbacks always get the same
            // text.
            val typeDisplayVal = "${from.type?.toCardTypeDisplayName()} *${from.lastFour}"
            return CreditCard(
                id = from.creditCardID?.toInt() ?: 0,
                customerId = from.customerID?.toInt() ?: 0,
                firstName = from.firstName ?: "",
                lastName = from.lastName ?: "",
                lastFour = from.lastFour ?: "",
                expDate = from.expirationDate ?: "",
                isDefault = from.isLinked,
                typeId = from.typeID,
                typeName = from.type ?: "",
                zip = from.zipCode ?: "",
                nickName = from.cardNickname.nullIfBlank() ?: typeDisplayVal,
                cardName = typeDisplayVal,
                cardFullName = from.cardHolderName.nullIfBlank() ?: typeDisplayVal,
                isCustomerVisible = from.customerVisible,
                isExpired = from.isExpired,
                isExpiredSoon = from.isExpiredThisMonth,
            )
        }
    }
}
