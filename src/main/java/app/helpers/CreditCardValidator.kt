/*
 * Checks card details typed by the user against a network chosen as a CarMake. Its id is matched
 * to CardNetwork.networkId, and its type must be "CreditCardType" ("Country" for the billing
 * check), or IllegalArgumentException is thrown. Detection strips non-digits and tests anchored
 * full-number patterns. Length, Luhn and prefix checks work from the selected id. Ids with no
 * CardNetwork fall to each method's else branch. Expiration input is a four-digit MMYY string.
 */
package app.helpers

import android.text.TextUtils
import app.coupons2.CarMake
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object CreditCardValidator {

    /**
     * Each pattern must match a whole number of digits only, so partial input matches none.
     */
    enum class CardNetwork(
        val networkId: Int,
        val pattern: Regex,
        val displayName: String,
        val apiName: String,
        val iconRes: Int
    ) {
        Visa(
            networkId = 1,
            pattern = Regex("^4[0-9]{12}(?:[0-9]{3})?$"),
            displayName = "VISA",
            apiName = "visa",
            iconRes = R.drawable.visa_icon
        ),
        Mastercard(
            networkId = 2,
            pattern = Regex("^(5[1-5][0-9]{14}|2[2-7][0-9]{14})$"),
            displayName = "Mastercard",
            apiName = "mastercard",
            iconRes = R.drawable.mc_logo
        ),
        Amex(
            networkId = 3,
            pattern = Regex("^3[47][0-9]{13}$"),
            displayName = "American Express",
            apiName = "american-express",
            iconRes = R.drawable.amex_logo
        ),
        Discover(
            networkId = 4,
            pattern = Regex("^6(?:011|5[0-9]{2})[0-9]{12}$"),
            displayName = "Discover",
            apiName = "discover",
            iconRes = R.drawable.discover_logo
        );

        companion object {
            fun findByNetworkId(networkId: Int): CardNetwork? =
                entries.find { it.networkId == networkId }
        }
    }

    private fun requireCreditCardType(cardType: CarMake) {
        require(cardType.type == "CreditCardType") {
            "input must be a credit card type"
        }
    }

    private fun isValidLength(cardType: CarMake, length: Int): Boolean {
        requireCreditCardType(cardType)

        // Discover and ids with no network share the else range 15..22.
        return when (CardNetwork.findByNetworkId(cardType.id)) {
            CardNetwork.Visa -> length in 16..22
            CardNetwork.Mastercard -> length == 16
            CardNetwork.Amex -> length == 15
            else -> length in 15..22
        }
    }

    /**
     * Walks from the rightmost digit. Digits at even distance from the end are added as is. The
     * others are doubled, and 9 is subtracted when the result is above 9. For "4111111111111111"
     * the plain digits give 8 and the doubled ones 7×2 + 8 = 22, a total of 30, so it passes. Each
     * character is read as a digit.
     */
    private fun passesLuhnCheck(number: String): Boolean {
        var sum = 0

        for (i in number.length - 1 downTo 0 step 2) {
            sum += number[i] - '0'
        }

        for (i in number.length - 2 downTo 0 step 2) {
            val n = 2 * (number[i] - '0')

            sum += if (n > 9) n - 9 else n
        }

        return sum % 10 == 0
    }

    private fun getMaxCardLength(networkId: Int): Int {
        return when (CardNetwork.findByNetworkId(networkId)) {
            CardNetwork.Visa -> 22
            CardNetwork.Mastercard -> 16
            CardNetwork.Amex -> 15
            else -> 19
        }
    }

    fun getIconForNetworkId(networkId: Int): Int {
        return CardNetwork.findByNetworkId(networkId)?.iconRes ?: R.drawable.sample_cc
    }

    fun getIconForNumber(number: String?): Int {
        return detectNetwork(number)?.iconRes ?: R.drawable.sample_cc
    }

    fun detectNetwork(cardNumber: String?): CardNetwork? {
        // Null gives null. "4111 1111 1111 1111" is tested as sixteen digits and matches Visa, the
        // first fitting pattern in declaration order.
        val digits = cardNumber?.filter { it.isDigit() } ?: return null

        return CardNetwork.entries.find { it.pattern.matches(digits) }
    }

    fun isValidBillingCountry(country: CarMake, postalCode: String?): Boolean {
        require(country.type == "Country") { "Input must be of type country" }

        // Any id other than 1 or 2 throws rather than returning false.
        return when (country.id) {
            1 -> PostalCodeValidator.isValidUsZipCode(postalCode)
            2 -> PostalCodeValidator.isValidCanadianPostalCode(postalCode)
            else -> throw IllegalArgumentException("Billing country must be either USA or Canada")
        }
    }

    /**
     * Length and Luhn run on cardNumber exactly as given, with no digit filtering.
     */
    fun isValidCardNumber(cardType: CarMake, cardNumber: String?): Boolean =
        !cardNumber.isNullOrBlank() &&
            isValidLength(cardType, cardNumber.length) &&
            passesLuhnCheck(cardNumber)

    /**
     * True when the leading digits belong to a network other than the selected one. The checks run
     * in order: a leading 4, then two-digit prefixes, then four-digit prefixes. Too few digits for
     * the next check returns false. With Visa selected and "6011", prefix 60 matches nothing, but
     * 6011 means Discover, so the result is true. An id with no network makes every recognised
     * prefix a mismatch.
     */
    fun isNetworkMismatch(cardTypeModel: CarMake, cardNumber: String?): Boolean {
        requireCreditCardType(cardTypeModel)

        val selectedNetwork = CardNetwork.findByNetworkId(cardTypeModel.id)
        val digits = cardNumber?.filter { it.isDigit() } ?: return false

        if (digits.isBlank()) return false

        if (digits[0] == '4' && selectedNetwork != CardNetwork.Visa) {
            return true
        }

        if (digits.length >= 2) {
            val prefix2 = digits.substring(0, 2).toInt()

            if (prefix2 == 34 || prefix2 == 37) {
                if (selectedNetwork != CardNetwork.Amex) return true
            } else if (prefix2 == 64 || prefix2 == 65) {
                if (selectedNetwork != CardNetwork.Discover) return true
            } else if (prefix2 in 51..55) {
                if (selectedNetwork != CardNetwork.Mastercard) return true
            }
        } else {
            return false
        }

        if (digits.length >= 4) {
            val prefix4 = digits.substring(0, 4).toInt()

            if (prefix4 == 6011) {
                if (selectedNetwork != CardNetwork.Discover) return true
            } else if (prefix4 in 2221..2720) {
                if (selectedNetwork != CardNetwork.Mastercard) return true
            }
        } else {
            return false
        }

        return false
    }

    fun isValidSecurityCodeLength(cardType: CarMake, length: Int): Boolean {
        requireCreditCardType(cardType)

        return when (CardNetwork.findByNetworkId(cardType.id)) {
            CardNetwork.Amex -> length == 4
            // Ids with no network accept both lengths.
            null -> length == 3 || length == 4
            else -> length == 3
        }
    }

    fun isValidExpirationDate(expirationDate: String?): Boolean {
        if (expirationDate.isNullOrBlank() ||
            expirationDate.length != 4 ||
            !TextUtils.isDigitsOnly(expirationDate)
        ) {
            return false
        }

        val month = expirationDate.substring(0, 2).toInt()

        if (month !in 1..12) {
            return false
        }

        // A two-digit year YY becomes 2000 + YY.
        val year = expirationDate.substring(2, 4).toInt() + 2000

        try {
            val now = System.currentTimeMillis()
            val expirationDateString = expirationDate.substring(0, 2) + ":" + year
            val format = SimpleDateFormat("MM:yyyy", Locale.US)
            // The parsed time is midnight on the first day of that month in the default time zone.
            // ExpiryCalculator's day count for the month is added before comparing with now, and a
            // result equal to now counts as expired.
            val date = format.parse(expirationDateString) ?: return false

            val expiresIn = date.time + TimeUnit.DAYS.toMillis(
                ExpiryCalculator.instance.daysUntilExpiry(month)
            )

            return expiresIn > now
        } catch (e: ParseException) {
            // falls through
        }

        return false
    }

    fun isValidCvvFormat(cvv: String?): Boolean =
        cvv != null && cvv.length in 3..4 && cvv.all { it.isDigit() }

    fun matchesAnyNetwork(input: String?): Boolean {
        val sanitized = input?.filter { it.isDigit() } ?: return false

        // Same result as detectNetwork(input) != null.
        return CardNetwork.entries.any { it.pattern.matches(sanitized) }
    }

    fun getMaxLengthForInput(creditCardInput: String): Int {
        // Partial input matches no pattern, so it gets 22 until a complete Amex or Mastercard
        // number is typed.
        return when (detectNetwork(creditCardInput)) {
            CardNetwork.Amex -> 17
            CardNetwork.Mastercard -> 19
            else -> 22
        }
    }

    fun getMaxCardLengthForType(cardType: CarMake): Int {
        requireCreditCardType(cardType)

        return getMaxCardLength(cardType.id)
    }

    fun getSecurityCodeLength(cardType: CarMake): Int {
        requireCreditCardType(cardType)

        // Unlike isValidSecurityCodeLength, which accepts 3 or 4 for ids with no network, this
        // returns 4 for them.
        return when (CardNetwork.findByNetworkId(cardType.id)) {
            CardNetwork.Visa, CardNetwork.Mastercard, CardNetwork.Discover -> 3
            else -> 4
        }
    }

    /**
     * Does no checks: MMYY gives ("MM", "20YY"), and a shorter string gives shorter parts.
     */
    fun parseExpirationDate(expirationDate: String): Pair<String, String> {
        val month = expirationDate.take(2)
        val year = "20" + expirationDate.drop(2)

        return Pair(month, year)
    }
}
