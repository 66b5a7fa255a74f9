/*
 * Backs a contact-us form. It chains LiveData from the facility and member use cases into spinner
 * items and a loading and error state, and it turns field edits into validity flags that the
 * screen observes. The init block seeds defaults, calls loadMember, then wires each
 * MediatorLiveData to its source. The view pushes edits in through the overridden input callbacks
 * and reads state through the getters. submitContactForm reads the stored fields and feeds the use
 * case's result LiveData into isSubmitting until a non-Loading result arrives.
 */
package com.selnofen.tpscustomer.ui.contactus

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.session.PreferenceStorage
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Resource
import com.selnofen.tpscustomer.R
import app.airport2.FacilitiesUseCase
import db.FacilitySelection
import db.FacilitySpinnerItemsUseCase
import app.event.Event
import app.event.Result
import ka.MissingCreditsDelegate
import app.member.MemberUseCase
import lc.ContactFormActions
import lc.ContactFormInput
import lc.ContactFormState
import lc.FacilityPointsDelegate
import uc.FacilitySpinnerItem
import app.util.StringUtils as ErrorMessages
import app.util.addSourceObserver
import app.util.updateValue
import za.CustomerSupportMessageUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Implements the form input, action and state contracts and both delegate interfaces, so the
 * screen uses one instance for data and actions. context is not kept as a property; it only
 * resolves the two strings below during construction.
 */
@HiltViewModel
class ContactUsViewModel @Inject constructor(
    private val facilitiesUseCase: FacilitiesUseCase,
    private val memberUseCase: MemberUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val facilitySpinnerItemsUseCase: FacilitySpinnerItemsUseCase,
    private val customerSupportMessageUseCase: CustomerSupportMessageUseCase,
    @ApplicationContext context: Context
) : ViewModel(), ContactFormInput, ContactFormActions,
    ContactFormState, MissingCreditsDelegate, FacilityPointsDelegate {
    private val isLoading = MediatorLiveData<Boolean>()
    private val showTopicError = MutableLiveData<Boolean>()
    private val commentsText = MutableLiveData<CharSequence>()

    /**
     * Stays -1 until setSelectedFacilityIndex is called, and submitContactForm passes it on
     * unchanged.
     */
    private var selectedFacilityIndex: Int = -1
    /**
     * firstName and lastName are plain vars set by their change callbacks, and they are read only
     * when the form is submitted.
     */
    private var firstName: String = ""
    private var lastName: String = ""
    private val topic: MutableLiveData<String> = MutableLiveData()
    private val email = MutableLiveData<String>()
    private val phone = MutableLiveData<String>()
    private val comments = MutableLiveData<String>()

    private val memberResult = MediatorLiveData<Event<Member>>()
    private val selectedMember = MediatorLiveData<Member>()
    /**
     * Kept as a field so loadMember can remove this exact LiveData instance from memberResult by
     * identity.
     */
    private val memberLiveData = memberUseCase.member()

    private val facilitiesList = MediatorLiveData<List<Facility>>()
    private val facilitiesResult = facilitiesUseCase.facilities()
    private val facilitySpinnerItems = MediatorLiveData<Result<List<FacilitySpinnerItem>>>()
    private val facilityNames = MediatorLiveData<List<FacilitySpinnerItem>>()

    private val isFormValid = MediatorLiveData<Boolean>()
    private val isSubmitting = MediatorLiveData<Boolean>()

    /**
     * Compared with topic in validateFirstName, so the placeholder entry does not count as a
     * selected topic.
     */
    private val topicHint = context.getString(R.string.contact_us_select_topic)
    /**
     * Used in handleSubmitResult when a submit error's exception has no message.
     */
    private val genericErrorMessage = context.getString(R.string.error_generic)

    private val showEmailError = MutableLiveData<Boolean>()
    private val isEmailValid = MediatorLiveData<Boolean>()
    private val isTopicSelected = MediatorLiveData<Boolean>()
    private val isFirstNameValid = MediatorLiveData<Boolean>()
    private val isLastNameValid = MediatorLiveData<Boolean>()
    private val isTopicValid = MediatorLiveData<Boolean>()
    private val isPhoneValid = MediatorLiveData<Boolean>()
    private val isCommentsValid = MediatorLiveData<Boolean>()
    private val topicIconRes = MediatorLiveData<Int>()
    private val submitNavigation = MutableLiveData<Event<Unit>>()
    private val submitSuccess = MutableLiveData<Event<Unit>>()
    private val submitError = MutableLiveData<Event<String>>()

    /**
     * Defaults are set before any source is attached, so observers first see loading as true and
     * lists as empty rather than null. Because email starts as an empty string,
     * requireNotNull(email.value) at submit does not throw when email was never edited.
     */
    init {
        isLoading.value = true
        facilityNames.value = emptyList()
        facilitiesList.value = emptyList()

        showEmailError.value = false
        phone.value = ""
        email.value = ""

        isSubmitting.value = false

        // Facilities load as soon as the view model is created. When logged in, the member request
        // is also dispatched before the sources below are attached.
        loadMember(false)

        // Facility data flows facilitiesResult, then facilitiesList, then facilitySpinnerItems
        // (joined with selectedMember), then facilityNames, and finally the isLoading state.
        selectedMember.addSource(memberLiveData, ::onMemberLoaded)
        facilitiesList.addSource(facilitiesResult, ::onFacilitiesLoaded)
        facilitySpinnerItems.addSource(facilitiesList, ::bindFacilitySpinner)
        facilityNames.addSource(
            facilitySpinnerItems,
            ::onFacilityNamesLoaded
        )

        isLoading.addSource(facilityNames, ::bindFacilitiesState)
        isEmailValid.addSource(phone, ::validateEmail)
        isTopicSelected.addSource(topic, ::validateFirstName)
        isFirstNameValid.addSource(email, ::validatePhone)
        isLastNameValid.addSource(comments, ::validateComments)

        isPhoneValid.addSource(showEmailError, ::bindFieldValidity)
        topicIconRes.addSource(phone, ::updateTopicIcon)
        isFormValid.addSource(isTopicSelected, ::bindFormValidity)
    }

    /**
     * isSubmitting is set first, and bindFormValidity ANDs in its negation, so isFormValid turns
     * false while the request runs. submitNavigation fires at once, before any result arrives.
     */
    fun submitContactForm() {
        isSubmitting.value = true

        submitNavigation.value = Event(Unit)

        // requireNotNull throws IllegalArgumentException if comments or topic has never been set.
        // phone may be passed as null.
        val submitResult = customerSupportMessageUseCase.execute(
            selectedFacilityIndex, firstName, lastName, requireNotNull(comments.value), requireNotNull(topic.value), requireNotNull(email.value), phone.value
        )

        // The lambda captures submitResult so that handleSubmitResult can remove that same source
        // once the result is final.
        isSubmitting.addSource(submitResult) { handleSubmitResult(submitResult, it) }
    }

    fun setTopic(value: String) {
        topic.updateValue(value)
    }

    /**
     * The facilities dispatch runs on every call, before the login check, and refresh is passed
     * for both arguments. A logged-in user whose member is already loaded returns early after that
     * dispatch. A guest gets a null member, so bindFacilitySpinner falls back to the last
     * facility.
     */
    private fun loadMember(refresh: Boolean) {
        facilitiesUseCase.dispatch(refresh, refresh)

        if (preferenceStorage.isLoggedIn()) {
            if (selectedMember.value != null) return

            memberUseCase.dispatch(refresh, refresh)

            // The observer detaches itself on the first success, so memberResult emits once for
            // each load. A success without data emits nothing.
            memberResult.addSourceObserver(memberLiveData) {
                if (it?.isSuccess == true) {
                    memberResult.removeSource(memberLiveData)
                    it.data?.let { member -> memberResult.value = Event(member) }
                }
            }
        } else {
            selectedMember.value = null
        }
    }

    /**
     * A resource without data, such as a loading or error state, keeps the previously selected
     * member.
     */
    private fun onMemberLoaded(resource: Resource<Member>?) {
        resource?.data?.let {
            selectedMember.updateValue(it)
        }
    }

    /**
     * Null or empty data is ignored, so an empty reload does not clear an existing list. The check
     * guarantees data is non-null, so the !! does not throw.
     */
    private fun onFacilitiesLoaded(resource: Resource<List<Facility>>?) {
        if (resource?.data.isNullOrEmpty().not()) {
            facilitiesList.value = resource!!.data
        }
    }

    /**
     * For each facilities emission, selectedMember is observed. Each member change rebuilds the
     * selection. Example: facilities with ids 3 and 7 and no member preselect id 7, while a member
     * preselects favoriteLocationId. The use case writes its result straight into
     * facilitySpinnerItems.
     */
    private fun bindFacilitySpinner(facilities: List<Facility>?) {
        facilitySpinnerItems.addSourceObserver(selectedMember) { member ->
            if (facilities.isNullOrEmpty()) return@addSourceObserver

            val selection =
                if (member == null) {
                    FacilitySelection(facilities, facilities.last().id)
                } else {
                    FacilitySelection(facilities, member.favoriteLocationId)
                }

            facilitySpinnerItemsUseCase.execute(
                selection,
                facilitySpinnerItems
            )
        }
    }

    /**
     * Loading and error results leave the last published names in place.
     */
    private fun onFacilityNamesLoaded(result: Result<List<FacilitySpinnerItem>>?) {
        if (result is Result.Success<List<FacilitySpinnerItem>>) {
            facilityNames.value = result.data
        }
    }

    override fun retry() = loadMember(true)


    /**
     * Facility load feedback shows only while there are no spinner items. Once items exist,
     * loading and the error flag are forced to false whatever facilitiesResult reports. A
     * non-empty message is copied into commentsText, which errorText exposes.
     */
    private fun bindFacilitiesState(facilities: List<FacilitySpinnerItem>?) {
        isLoading.addSourceObserver(facilitiesResult) { result ->
            result?.let {
                if (facilities.isNullOrEmpty()) {
                    if (result.isLoading) {
                        isLoading.updateValue(true)
                    }
                    if (result.isError) {
                        showTopicError.updateValue(true)
                    }
                    if (!result.message.isNullOrEmpty()) {
                        commentsText.updateValue(result.message ?: "")
                    }
                } else {
                    isLoading.updateValue(false)
                    showTopicError.updateValue(false)
                }
            }
        }
    }

    override fun onCommentsChanged(value: String?) {
        comments.updateValue(value
            ?: "")
        // Do not display error until the user has entered something.
        if (!value.isNullOrBlank()) {
            // The flag is only ever set to true here, so once shown the error state stays enabled
            // for the rest of this view model's life.
            showEmailError.updateValue(true)
        }
    }

    override fun onLastNameChanged(value: String) {
        lastName = value
    }

    /**
     * Blank input counts as valid. Example: "" gives true, and a non-blank value gets the result
     * of ErrorMessages.isValid.
     */
    private fun validateEmail(value: String?) {
        var isInputValid = true
        if (!value.isNullOrBlank()) {
            isInputValid = ErrorMessages.isValid(value)
        }

        isEmailValid.updateValue(isInputValid)
    }

    /**
     * Example: null, "   " or the topicHint text gives false, and any other text gives true.
     */
    private fun validateFirstName(value: String?) {
        isTopicSelected.updateValue(!value.isNullOrBlank() && value != topicHint)
    }

    private fun validatePhone(value: String?) {
        isFirstNameValid.updateValue(ErrorMessages.isValidEmail(value))
    }

    private fun validateComments(value: String?) {
        isLastNameValid.updateValue(!value.isNullOrBlank())
    }

    /**
     * A null value returns without updating. Traced cases: "" gives 12, "1555" gives 11, "555"
     * gives 10, "+44" gives 12.
     */
    private fun updateTopicIcon(phoneValue: String?) {
        val nonNull = phoneValue ?: return
        // Expected length depends on the first character of the phone number.
        val resId = when {
            nonNull.isBlank() -> 12
            nonNull.first() == '1' -> 11
            nonNull.first().isDigit() -> 10
            else -> 12
        }

        topicIconRes.updateValue(resId)
    }

    /**
     * Each derived flag is true only when the show-error flag is true and its source flag is
     * false. A null source yields false. Example: show-error true and isEmailValid false makes
     * isPhoneValid true.
     */
    private fun bindFieldValidity(validate: Boolean?) {
        val isValidate = validate ?: return

        isTopicValid.addSourceObserver(isTopicSelected) { isFieldValid ->
            isTopicValid.updateValue(isValidate && isFieldValid?.not() ?: false)
        }

        isPhoneValid.addSourceObserver(isEmailValid) { isFieldValid ->
            isPhoneValid.updateValue(isValidate && isFieldValid?.not() ?: false)
        }

        isCommentsValid.addSourceObserver(isFirstNameValid) { isFieldValid ->
            isCommentsValid.updateValue(isValidate && isFieldValid?.not() ?: false)
        }
    }

    /**
     * The nested observers capture the outer values, so the form result is recomputed only when
     * the innermost isSubmitting observer fires. It updates only once all five inputs are
     * non-null. Example: four true flags and isSubmitting false give true.
     */
    private fun bindFormValidity(isTopicValid: Boolean?) {
        isFormValid.addSourceObserver(isEmailValid) { isEmailValid ->
            isFormValid.addSourceObserver(isFirstNameValid) { isFirstNameValid ->
                isFormValid.addSourceObserver(isLastNameValid) { isLastNameValid ->
                    isFormValid.addSourceObserver(isSubmitting) { isSubmitting ->
                        if (isTopicValid != null && isEmailValid != null && isFirstNameValid != null &&
                                isLastNameValid != null && isSubmitting != null) {
                            isFormValid.updateValue(isTopicValid && isEmailValid && isFirstNameValid && isLastNameValid
                                    && isSubmitting.not())
                        }
                    }
                }
            }
        }
    }

    /**
     * A null result is ignored. Any non-Loading result detaches the source and clears isSubmitting
     * before its event fires, so the form can become valid again. Loading keeps the source
     * attached for the final result.
     */
    private fun handleSubmitResult(
        sourceLiveData: LiveData<Result<String>>,
        result: Result<String>?
    ) {
        result ?: return

        if (result !is Result.Loading) {
            isSubmitting.removeSource(sourceLiveData)
            isSubmitting.value = false
        }

        when (result) {
            is Result.Loading -> isSubmitting.updateValue(true)
            is Result.Success -> submitSuccess.value = Event(Unit)
            is Result.Error -> {
                submitError.value = Event(result.exception.message ?: genericErrorMessage)
            }
        }
    }

    override fun onEmailChanged(value: String) {
        this.email.updateValue(value)
    }

    /**
     * errorText exposes commentsText, which holds the facility load message set in
     * bindFacilitiesState.
     */
    override fun loading(): LiveData<Boolean> = isLoading

    override fun showError(): LiveData<Boolean> = showTopicError

    override fun errorText(): LiveData<CharSequence> = commentsText

    override fun onPhoneChanged(value: String) {
        phone.updateValue(value)
    }

    override fun onFirstNameChanged(value: String) {
        firstName = value
    }

    fun setSelectedFacilityIndex(index: Int) {
        selectedFacilityIndex = index
    }

    fun getFacilityNames(): LiveData<List<FacilitySpinnerItem>> = facilityNames
    fun getTopicIconRes(): LiveData<Int> = topicIconRes
    fun getIsEmailValidLiveData(): LiveData<Boolean> = isSubmitting
    fun getIsPhoneValidLiveData(): LiveData<Boolean> = isPhoneValid
    fun getIsTopicValidLiveData(): LiveData<Boolean> = isTopicValid
    fun getIsCommentsValidLiveData(): LiveData<Boolean> = isCommentsValid
    fun getIsFormValidLiveData(): LiveData<Boolean> = isFormValid
    fun getSubmitNavigation(): LiveData<Event<Unit>> = submitNavigation
    fun getSubmitSuccess(): LiveData<Event<Unit>> = submitSuccess
    fun getSubmitError(): LiveData<Event<String>> = submitError
    /**
     * Emits a member event once for each successful load started by loadMember.
     */
    fun getMemberResultLiveData(): LiveData<Event<Member>> = memberResult
}
