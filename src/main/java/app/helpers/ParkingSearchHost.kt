/*
 * Returns false for null; otherwise all three StringUtils checks must pass: length, a letter and a
 * digit.
 */
package app.helpers

import app.util.StringUtils

/** The password rule of the password forms: at least eight characters with a letter and a digit. */
object ParkingSearchHost {
    fun isValid(password: String?): Boolean =
        password != null && StringUtils.isLengthValid(password) && StringUtils.hasLetter(password) &&
            StringUtils.hasDigit(password)
}
