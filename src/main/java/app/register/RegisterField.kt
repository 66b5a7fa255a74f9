/*
 * BodyView maps each value to its error text, its input view id and its label view id.
 */
package app.register

/** The sign-up form's field an error is about; [NONE] when there is no error. */
enum class RegisterField {
	NONE,
	CORPORATE_CODE,
	FIRST_NAME,
	LAST_NAME,
	ZIP,
	PHONE,
	FACILITY,
	EMAIL,
	PASSWORD,
	CONFIRM_PASSWORD,
	AAA_NUMBER,
	AAA_ZIP,
	TERMS,
	EMAIL_ALREADY_IN_USE,
	AAA_NUMBER_INVALID_OR_INACTIVE,
	GENERIC_ERROR
}
