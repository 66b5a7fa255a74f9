/*
 * Holds stateless helpers with no fields, so every call depends only on its arguments. A caller
 * runs validate() first. On success, it passes the returned RegisterFormData to toRequest(), which
 * turns null strings into empty ones and sends the account type's title as customText. On failure,
 * the returned RegisterField picks the text through errorMessage() and the views through
 * fieldViewId() and labelViewId(). isCorporateCodeError() matches the phrase "company code" in any
 * letter case, so a server message can be routed to the company-code field.
 */
package app.register

import android.content.Context
import app.util.StringUtils
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.requestbodies.SignUpRequestBody

/**
 * The sign-up form's rules: which field is wrong, the message and the views that show it, the
 * request sent for a valid form, and the welcome once the account exists.
 */
object BodyView {

	/**
	 * Checks the fields in the form's order; the first wrong one is returned, with the form's data
	 * when every field is right. The account code is checked for a corporate account and the AAA
	 * fields for an AAA membership (the other types pass them as null).
	 */
	fun validate(
		accountTypeTitle: String,
		accountCode: CharSequence?,
		firstName: CharSequence?,
		lastName: CharSequence?,
		zip: CharSequence?,
		phone: CharSequence?,
		facilityId: Int,
		email: CharSequence?,
		password: CharSequence?,
		confirmPassword: CharSequence?,
		aaaNumber: CharSequence?,
		aaaZip: CharSequence?,
		agreeToTerms: Boolean,
		receiveCommunication: Boolean
	): Triple<Boolean, RegisterField, RegisterFormData?> {
		// The password is read once as a non-null string, so a null input is checked as an empty
		// string by every password rule below.
		val passwordText = password?.toString().orEmpty()
		// The when takes only the first matching branch, so only the earliest wrong field in this
		// order is reported. For example, a blank last name together with a bad email gives
		// LAST_NAME.
		val errorField = when {
			// A null account code passes because that account type has no such field. An empty or
			// whitespace-only code fails.
			accountCode != null && accountCode.isBlank() -> RegisterField.CORPORATE_CODE
			firstName.isNullOrBlank() -> RegisterField.FIRST_NAME
			lastName.isNullOrBlank() -> RegisterField.LAST_NAME
			zip.isNullOrBlank() -> RegisterField.ZIP
			!StringUtils.isValid(phone) -> RegisterField.PHONE
			// A negative facility id means none was picked; zero and above pass.
			facilityId < 0 -> RegisterField.FACILITY
			!StringUtils.isValidEmail(email) -> RegisterField.EMAIL
			// The password passes only when the length, letter and digit checks of StringUtils all
			// return true.
			!(StringUtils.isLengthValid(passwordText) && StringUtils.hasLetter(passwordText) && StringUtils.hasDigit(passwordText)) ->
				RegisterField.PASSWORD
			// The confirmation is compared untrimmed and case-sensitively. A null confirmation
			// becomes null, which never equals the non-null password text, so it reports
			// CONFIRM_PASSWORD.
			confirmPassword?.toString() != passwordText -> RegisterField.CONFIRM_PASSWORD
			// The AAA number and zip follow the account code's rule: null passes, blank fails.
			aaaNumber != null && aaaNumber.isBlank() -> RegisterField.AAA_NUMBER
			aaaZip != null && aaaZip.isBlank() -> RegisterField.AAA_ZIP
			// Terms are checked last, so a form with every field right but the box unchecked
			// reports TERMS.
			!agreeToTerms -> RegisterField.TERMS
			else -> RegisterField.NONE
		}
		// Any error returns early with null data, so the third element is null exactly when the
		// first is false.
		if (errorField != RegisterField.NONE) return Triple(false, errorField, null)
		// Reached only for a valid form. Text fields are trimmed, both passwords are kept exactly
		// as typed, and the facility id is widened to Long.
		val formData = RegisterFormData(
			lastName = lastName.toString().trim(),
			firstName = firstName.toString().trim(),
			zip = zip.toString().trim(),
			phone = phone.toString().trim(),
			selectedFacilityId = facilityId.toLong(),
			email = email.toString().trim(),
			password = passwordText,
			confirmPassword = confirmPassword.toString(),
			aaaNumber = aaaNumber?.toString()?.trim(),
			aaaZipCode = aaaZip?.toString()?.trim(),
			corporateCode = accountCode?.toString()?.trim(),
			agreeToTerms = agreeToTerms,
			receiveCommunication = receiveCommunication,
			analyticsCategory = accountTypeTitle
		)
		return Triple(true, RegisterField.NONE, formData)
	}

	/** The server's message when it gave one, else the field's own. */
	fun errorMessage(context: Context, field: RegisterField, message: String?): CharSequence {
		// A non-blank server message wins over the field's own text. A null, empty or
		// whitespace-only message falls through to the string below.
		if (!message.isNullOrBlank()) return message
		return context.getString(
			when (field) {
				RegisterField.CORPORATE_CODE -> R.string.register_error_account_code
				RegisterField.FIRST_NAME -> R.string.please_enter_your_first_name
				RegisterField.LAST_NAME -> R.string.please_enter_your_last_name
				RegisterField.ZIP -> R.string.card_zip_error_us
				RegisterField.PHONE -> R.string.please_enter_valid_phone_number
				RegisterField.FACILITY -> R.string.register_error_facility
				RegisterField.EMAIL -> R.string.please_enter_valid_email_address
				RegisterField.PASSWORD -> R.string.register_error_password
				RegisterField.CONFIRM_PASSWORD -> R.string.register_error_confirm_password
				// All three AAA errors share one message.
				RegisterField.AAA_NUMBER, RegisterField.AAA_ZIP, RegisterField.AAA_NUMBER_INVALID_OR_INACTIVE -> R.string.aaa_default_error
				RegisterField.TERMS -> R.string.register_error_terms
				RegisterField.EMAIL_ALREADY_IN_USE -> R.string.register_error_email_in_use
				// NONE also maps to the generic text, so every value is covered without an else.
				// Adding a RegisterField value makes this when fail to compile until it is given a
				// string.
				RegisterField.GENERIC_ERROR, RegisterField.NONE -> R.string.register_error_generic
			}
		)
	}

	/** The input of [field], or 0 for an error that is about no single field. */
	fun fieldViewId(field: RegisterField): Int = when (field) {
		RegisterField.CORPORATE_CODE -> R.id.register_account_code
		RegisterField.FIRST_NAME -> R.id.register_first_name
		RegisterField.LAST_NAME -> R.id.register_last_name
		RegisterField.ZIP -> R.id.register_zip
		RegisterField.PHONE -> R.id.register_phone
		RegisterField.FACILITY -> R.id.register_facility
		// An email that is already in use is shown on the email input, like a badly formed email.
		RegisterField.EMAIL, RegisterField.EMAIL_ALREADY_IN_USE -> R.id.register_email
		RegisterField.PASSWORD -> R.id.register_password
		RegisterField.CONFIRM_PASSWORD -> R.id.register_confirm_password
		RegisterField.AAA_NUMBER, RegisterField.AAA_NUMBER_INVALID_OR_INACTIVE -> R.id.register_aaa_number
		RegisterField.AAA_ZIP -> R.id.register_aaa_zip
		RegisterField.TERMS -> R.id.register_terms
		// 0 is Resources.ID_NULL, which no view id takes, so callers can test for it. As in
		// errorMessage, this when has no else, and a new enum value must be added here.
		RegisterField.GENERIC_ERROR, RegisterField.NONE -> 0
	}

	/** The label over the input of [field]. */
	fun labelViewId(field: RegisterField): Int = when (field) {
		// Unlike fieldViewId, this when ends in else. TERMS, GENERIC_ERROR, NONE and any value
		// added later therefore get 0 without a compile error.
		RegisterField.CORPORATE_CODE -> R.id.register_account_code_label
		RegisterField.FIRST_NAME -> R.id.register_first_name_label
		RegisterField.LAST_NAME -> R.id.register_last_name_label
		RegisterField.ZIP -> R.id.register_zip_label
		RegisterField.PHONE -> R.id.register_phone_label
		RegisterField.FACILITY -> R.id.register_facility_label
		RegisterField.EMAIL, RegisterField.EMAIL_ALREADY_IN_USE -> R.id.register_email_label
		RegisterField.PASSWORD -> R.id.register_password_label
		RegisterField.CONFIRM_PASSWORD -> R.id.register_confirm_password_label
		RegisterField.AAA_NUMBER, RegisterField.AAA_NUMBER_INVALID_OR_INACTIVE -> R.id.register_aaa_number_label
		RegisterField.AAA_ZIP -> R.id.register_aaa_zip_label
		else -> 0
	}

	/** The welcome shown once the account exists. */
	fun welcomeMessage(context: Context, name: String?): CharSequence =
		context.getString(R.string.register_welcome, name.orEmpty())

	/** Whether the server refused the corporate account's company code. */
	fun isCorporateCodeError(message: String?): Boolean =
		message?.contains("company code", ignoreCase = true) == true

	/** The sign-up request for a valid form. */
	fun toRequest(form: RegisterFormData) = SignUpRequestBody(
		firstName = form.firstName.orEmpty(),
		lastName = form.lastName.orEmpty(),
		zipCode = form.zip.orEmpty(),
		phoneNumber = form.phone.orEmpty(),
		email = form.email.orEmpty(),
		password = form.password.orEmpty(),
		favoriteLocationID = form.selectedFacilityId,
		receiveCommunication = form.receiveCommunication,
		customText = form.analyticsCategory,
		groupCode = form.corporateCode,
		aaaMembershipNumber = form.aaaNumber,
		aaaMembershipZipCode = form.aaaZipCode
	)
}
