/*
 * Exercises the static checks of CreditCardValidator. CarMake rows typed CreditCardType or Country
 * supply the card network and the billing country. Each test pairs a valid value with one that
 * breaks a single rule.
 */
package app.helpers

import app.coupons2.CarMake
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The rules a new card is checked by before it is tokenised: number, expiry, security code, postal code. */
@RunWith(RobolectricTestRunner::class)
class CreditCardValidatorTest {
    private val visa = CarMake(id = 1, name = "VISA", type = "CreditCardType")
    private val amex = CarMake(id = 3, name = "American Express", type = "CreditCardType")
    private val usa = CarMake(id = 1, name = "USA", type = "Country")
    private val canada = CarMake(id = 2, name = "Canada", type = "Country")

    @Test
    fun aNumberFailingTheLuhnCheckOrTheNetworkIsRefused() {
        assertTrue(CreditCardValidator.isValidCardNumber(visa, "4111111111111111"))
        // Changing only the last digit breaks the Luhn checksum, so this number is refused even
        // though the prefix is unchanged.
        assertFalse(CreditCardValidator.isValidCardNumber(visa, "4111111111111112"))
        // A leading 4 under American Express counts as a mismatch, even with only a four-digit
        // prefix typed.
        assertTrue(CreditCardValidator.isNetworkMismatch(amex, "4111"))
    }

    @Test
    fun aPastExpiryIsRefusedAndTheCurrentMonthStillCounts() {
        val now = Calendar.getInstance()
        val month = "%02d".format(now.get(Calendar.MONTH) + 1)
        val year = now.get(Calendar.YEAR) % 100
        // The template fills in the month first and format then appends the year, so month 05 and
        // year 25 give "0525", which is the current month in MMYY form.
        assertTrue(CreditCardValidator.isValidExpirationDate("$month%02d".format(year)))
        assertFalse(CreditCardValidator.isValidExpirationDate("$month%02d".format(year - 1)))
        // This value is refused although its year lies ahead, so the month part is checked on its
        // own.
        assertFalse(CreditCardValidator.isValidExpirationDate("1399"))
    }

    @Test
    fun theSecurityCodeLengthDependsOnTheNetwork() {
        assertTrue(CreditCardValidator.isValidSecurityCodeLength(visa, 3))
        assertFalse(CreditCardValidator.isValidSecurityCodeLength(visa, 4))
        assertTrue(CreditCardValidator.isValidSecurityCodeLength(amex, 4))
    }

    @Test
    fun thePostalCodeFollowsTheBillingCountry() {
        assertTrue(CreditCardValidator.isValidBillingCountry(usa, "98101"))
        assertFalse(CreditCardValidator.isValidBillingCountry(usa, "9810"))
        assertTrue(CreditCardValidator.isValidBillingCountry(canada, "K1A 0B1"))
        // This code has the same shape as the valid one, but its first letter is one that Canadian
        // postal codes do not use.
        assertFalse(CreditCardValidator.isValidBillingCountry(canada, "D1A 0B1"))
    }
}
