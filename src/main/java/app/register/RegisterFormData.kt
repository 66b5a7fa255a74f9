package app.register

/**
 * Data the user has entered during signup.
 */
data class RegisterFormData(
	val lastName: String?,
	val firstName: String?,
	val zip: String?,
	val phone: String?,
	val selectedFacilityId: Long,
	val email: String?,
	val password: String?,
	val confirmPassword: String?,
	val aaaNumber: String?,
	val aaaZipCode: String?,
	val corporateCode: String?,
	val agreeToTerms: Boolean,
	val receiveCommunication: Boolean,
	val analyticsCategory: String,
)
