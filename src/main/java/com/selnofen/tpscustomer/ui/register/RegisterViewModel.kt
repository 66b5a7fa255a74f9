/*
 * Runs a member registration screen. Facilities and opt-in messages are requested once, when the
 * view model is built. onSubmitClicked turns on loading and waits for createMember. On failure it
 * maps the response to one RegisterField error. On success it fetches the member, publishes it to
 * state and reports success. Observers reach loading, error, state and result only through
 * read-only LiveData getters.
 */
package com.selnofen.tpscustomer.ui.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Resource
import com.selnofen.tpscustomer.api.responses.OptInMessages
import app.booking.remote.FacilityRepository
import dc.MemberRepository
import app.booking.remote.TpsRepository
import kotlinx.coroutines.launch
import uc.CorporateCode
import uc.RegisterField
import uc.RegisterRequest
import uc.toCreateMemberRequest
import app.util.awaitValue

class RegisterViewModel(
    facilityRepo: FacilityRepository,
    private val memberRepo: MemberRepository,
    tpsRepo: TpsRepository
) : ViewModel() {

    /**
     * This only ever receives Resource.success(true). Failures are reported through registerError
     * instead.
     */
    private val submitResult = MediatorLiveData<Resource<Boolean>>()
    /**
     * Requested once, at construction. Nothing in this class refreshes it.
     */
    private val facilities = facilityRepo.getFacilities()
    private val optInMessages = tpsRepo.getOptInMessages()
    /**
     * Seeded with false so observers see "not loading" before any submit.
     */
    private val loading = MediatorLiveData<Boolean>().apply { value = false }
    private val registerError = MutableLiveData<RegisterField>()
    private val _state = MutableLiveData<Member>()
    val registerErrorLiveData: LiveData<RegisterField>
        get() = registerError

    val facilitiesLiveData: LiveData<Resource<List<Facility>>>
        get() = facilities

    val state: LiveData<Member>
        get() = _state

    val optInMessageLiveData: LiveData<Resource<OptInMessages>>
        get() = optInMessages

    val submitResultLiveData: LiveData<Resource<Boolean>>
        get() = submitResult

    val loadingLiveData: LiveData<Boolean>
        get() = loading

    fun onSubmitClicked(request: RegisterRequest, initialOptIn: Boolean) {
        viewModelScope.launch {
            loading.value = true
            val createResult =
                memberRepo.createMember(request.toCreateMemberRequest(), initialOptIn).awaitValue()

            val createMemberResponse = createResult.data
            // This is a failure when the repository call failed, or when the response's success
            // flag is anything but true, including missing data.
            if (
                !createResult.isSuccess ||
                createMemberResponse?.success != true
            ) {
                // The repository-level message wins over the response's errorMessage; both may be
                // null.
                val responseMessage = createResult.message
                    ?: createMemberResponse?.errorMessage

                loading.value = false
                // Checks run in order: askToLogin beats a corporate-code message, which beats
                // aaaIsInvalid. For example, askToLogin and aaaIsInvalid both true gives
                // EMAIL_ALREADY_IN_USE.
                var field = RegisterField.GENERIC_ERROR
                if (createMemberResponse?.askToLogin == true) {
                    field = RegisterField.EMAIL_ALREADY_IN_USE
                } else if (CorporateCode.isCorporateCode(responseMessage)) {
                    field = RegisterField.CORPORATE_CODE
                } else if (createMemberResponse?.aaaIsInvalid == true) {
                    field = RegisterField.AAA_NUMBER_INVALID_OR_INACTIVE
                }
                registerError.value = field
            } else {
                // The member is stored before loading is cleared and success is posted, so success
                // observers can already read state. Success is posted whatever this fetch returns.
                val getMemberResult = memberRepo.getMember(true).awaitValue()
                _state.value = getMemberResult.data
                loading.value = false
                submitResult.value = Resource.success(true)
            }
        }
    }

    /**
     * Lets callers push a field error through the same LiveData the submit path uses.
     */
    fun setRegisterError(registerField: RegisterField) {
        registerError.value = registerField
    }
}
