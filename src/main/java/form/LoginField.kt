/*
 * Two constants, one for each sign-in field; EMAIL has ordinal 0 and PASSWORD has ordinal 1.
 */
package form

/** The fields of the sign-in form. */
enum class LoginField {
    EMAIL,
    PASSWORD
}
