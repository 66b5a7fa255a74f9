/*
 * Checks US and Canadian postal codes after removing spaces. A Canadian code must fit the
 * letter-digit pattern, and a US code must be exactly five digits, so ZIP+4 fails.
 */
package app.helpers

import java.util.Locale

object PostalCodeValidator {

    fun isValidCanadianPostalCode(sequence: CharSequence?): Boolean {
        if (sequence == null) {
            return false
        }

        val postalCode = sequence.toString().replace(" ", "")
        val uppercaseInput = postalCode.uppercase(Locale.getDefault())
        // The lookahead rejects D, F, I, O, Q or U anywhere, and the first letter cannot be W or
        // Z. "k1a 0b1" becomes "K1A0B1" and matches.
        val regex = "^(?!.*[DFIOQU])[A-VXY][0-9][A-Z] ?[0-9][A-Z][0-9]$".toRegex()

        return regex.matches(uppercaseInput)
    }

    fun isValidUsOrCanadaPostalCode(sequence: CharSequence?): Boolean {
        return isValidCanadianPostalCode(sequence) || isValidUsZipCode(sequence)
    }

    fun isValidUsZipCode(sequence: CharSequence?): Boolean {
        if (sequence == null) {
            return false
        }

        return with(sequence.toString()) {
            val stripped = replace(" ", "")

            stripped.length == 5 && stripped.all { it.isDigit() }
        }
    }
}
