/*
 * Submits sign-up in one coroutine: the form becomes a request and member creation is awaited. On
 * success the new member is fetched and published before the success status. On failure one field
 * error, with an optional message, is posted.
 */
package app.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.remote.FacilityRepository2
import app.booking.remote.LoginActions
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Resource
import app.util.awaitValue
import com.selnofen.tpscustomer.api.responses.CreateMemberResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ViewModel for the registration flow.
 * Submits the registration form and exposes the loading state, the registration status,
 * the fetched member and register field errors.
 */
@HiltViewModel
class RegisterViewModel @Inject constructor(
	facilityRepo: FacilityRepository2,
	private val memberRepo: LoginActions
) : ViewModel() {

	private val _registrationStatus = MutableLiveData<Resource<Boolean>>()
	val facilities: LiveData<Resource<List<Facility>>> = facilityRepo.getFacilities()
	private val loading = MutableLiveData(false)

	private val registerFieldError = MutableLiveData<RegisterFieldWithErrorMessage>()

	private val createMemberResponse = MutableLiveData<Member?>()
	val createMemberResponseView: LiveData<Member?> = createMemberResponse

	val registrationStatusLive : LiveData<Resource<Boolean>> = _registrationStatus
	val loadingLive : LiveData<Boolean> = loading
	val registerFieldErrorLive : LiveData<RegisterFieldWithErrorMessage> = registerFieldError

	fun submitRegistration(registerFormData: RegisterFormData, isValidEmail: Boolean) {
		viewModelScope.launch {
			// viewModelScope runs on the main dispatcher, so the LiveData values below are set
			// directly rather than posted.
			loading.value = true

			val registerEvent = BodyView.toRequest(registerFormData)
			val createMemberResponse: LiveData<Resource<CreateMemberResponse>> =
				memberRepo.createMember(registerEvent, isValidEmail)
			val response = createMemberResponse.awaitValue()
			val success = response.isSuccess
			val createMemberData = response.data
			// All five conditions must hold: request success, a body, the body's own success flag,
			// and a non-null email and password. Otherwise the failure branch runs.
			if (success && createMemberData != null && createMemberData.success
					&& registerFormData.email != null && registerFormData.password != null) {
				// member was created, fetch it
				val memberResponse = memberRepo.getMember(includeExtra = true)
				val memberLive = memberResponse.awaitValue()
				val member = memberLive.data
				// The member is set before the status, so a success observer can already read it;
				// a null member is still published.
				this@RegisterViewModel.createMemberResponse.value = member
				loading.value = false
				_registrationStatus.value = Resource.success(true)
			} else {
				// sign up failed
				val message = response.message
					?: createMemberData?.errorMessage
				loading.value = false
				val aaaInfoIsInvalid = createMemberData?.aaaIsInvalid == true
				val askToLogin = createMemberData?.askToLogin == true
				// Checks run in order: askToLogin beats a corporate-code message, which beats
				// invalid AAA details. With askToLogin and aaaIsInvalid both true, the result is
				// EMAIL_ALREADY_IN_USE.
				val registerField = when {
					askToLogin -> RegisterField.EMAIL_ALREADY_IN_USE
					BodyView.isCorporateCodeError(message) -> RegisterField.CORPORATE_CODE
					aaaInfoIsInvalid -> RegisterField.AAA_NUMBER_INVALID_OR_INACTIVE
					else -> RegisterField.GENERIC_ERROR
				}
				// The message prefers the response message, then the body's error message, and may
				// be null.
				registerFieldError.value = RegisterFieldWithErrorMessage(registerField, message)
			}
		}
	}

	/**
	 * Posts a field error without a message through the same LiveData the submission uses.
	 */
	fun showRegisterFieldError(registerField: RegisterField) {
		registerFieldError.value = RegisterFieldWithErrorMessage(registerField)
	}

	/** The names the sign-up screen uses. */
	fun register(registerFormData: RegisterFormData, isValidEmail: Boolean) = submitRegistration(registerFormData, isValidEmail)

	/**
	 * These aliases return the same LiveData instances, so observers of either name see the same
	 * updates.
	 */
	fun showFieldError(registerField: RegisterField) = showRegisterFieldError(registerField)

	fun fieldError() = registerFieldErrorLive

	fun facilities() = facilities

	fun isSubmitting() = loadingLive

	fun registrationResult() = registrationStatusLive

	fun member() = createMemberResponseView
}
