/*
 * Maps numeric codes to account types; unknown codes fall back to None.
 */
package app.register

enum class AccountType(val code: Int) {
	None(1),
	CorporateAccount(2),
	AaaMembership(3);

	companion object AccountTypeLookup {
		fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: None
	}
}
