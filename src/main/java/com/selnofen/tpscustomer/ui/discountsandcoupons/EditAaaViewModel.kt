package com.selnofen.tpscustomer.ui.discountsandcoupons

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.PreferenceStorage
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Resource
import com.selnofen.tpscustomer.R
import db.FacilitiesUseCase
import app.event.Event
import kotlinx.coroutines.launch
import app.member.MemberUseCase
import lc.CreditCardSync
import qa.UpdateAaaUseCase
import rb.ValidateAaaUseCase
import androidx.lifecycle.map
import app.util.replaceSource
import app.util.updateValue

/**
 * Edits the AAA Membership information.
 *
 * If member does not currently have an AAA membership, there is a link
 * to lead them to the AAA website to join.
 */
class EditAaaViewModel(
    memberUseCase: MemberUseCase,
    private val updateAaaUseCase: UpdateAaaUseCase,
    private val validateAaaUseCase: ValidateAaaUseCase,
    facilitiesUseCase: FacilitiesUseCase,
    preferenceStorage: PreferenceStorage,
    context: Context
) : ViewModel(), CreditCardSync {

    private var selectedFacilityId: Int = -1

    /** Indicates loading state in the UI */
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /** Valid input for update button to be enabled */
    val formValid: LiveData<Boolean>
        get() = _formValid

    /** Message for an error snackbar */
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    /** Notifies the Activity to navigate back */
    val navigateBack: LiveData<Event<Unit>>
        get() = _navigateBack

    /** Discount note naming the member's facility */
    val discountNote: LiveData<String>
        get() = _discountNote

    /** Shows/hides the discount note */
    val discountVisible: LiveData<Boolean>
        get() = _discountVisible

    /** The member number or an empty string if number is null or has not yet loaded */
    val memberNumber: LiveData<String>
        get() = _memberNumber

    /** True when both the member number and name are present */
    val hasMemberInfo: LiveData<Boolean>
        get() = _hasMemberInfo

    /** The member's name or an empty string if name is null or has not yet loaded */
    val memberName: LiveData<String>
        get() = _memberName

    /** Emitted when a submit starts */
    val submitStarted: LiveData<Event<Unit>>
        get() = _submitStarted

    /** A URL to launch to a web page. */
    val openUrl: LiveData<Event<String>>
        get() = _openUrl

    /** Emitted when the AAA update succeeds */
    val submitSuccess: LiveData<Event<Unit>>
        get() = _submitSuccess

    /** Indicates loading state in the UI */
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()

    /** Valid input for update button to be enabled */
    private val _formValid: MediatorLiveData<Boolean> = MediatorLiveData()

    /** Message for an error snackbar */
    private val _errorMessage: MutableLiveData<Event<String>> = MutableLiveData()

    /** Notifies the Activity to navigate back */
    private val _navigateBack: MutableLiveData<Event<Unit>> = MutableLiveData()

    /** Discount note naming the member's facility */
    private val _discountNote: MutableLiveData<String> = MutableLiveData()

    /** Shows/hides the discount note */
    private val _discountVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    /** True when both the member number and name are present */
    private val _hasMemberInfo: MediatorLiveData<Boolean> = MediatorLiveData()

    /** Emitted when a submit starts */
    private val _submitStarted: MutableLiveData<Event<Unit>> = MutableLiveData()

    /** A URL to launch to a web page. */
    private val _openUrl: MutableLiveData<Event<String>> = MutableLiveData()

    /** Emitted when the AAA update succeeds */
    private val _submitSuccess: MediatorLiveData<Event<Unit>> = MediatorLiveData()

    /** AAA number and zip code entered by the user */
    private val _aaaNumber: MutableLiveData<String> = MutableLiveData()
    private val _zipCode: MutableLiveData<String> = MutableLiveData()

    /** Facility id of the member */
    private val _memberFacilityId: MediatorLiveData<Int?> = MediatorLiveData()

    /** The member's facility from the facility list */
    private val _selectedFacility: MediatorLiveData<Facility> = MediatorLiveData()

    private val memberResource: LiveData<Resource<Member>>

    private val _memberNumber: LiveData<String>
    private val _memberName: LiveData<String>
    private val facilities: LiveData<List<Facility>>
    private val discountTextPrefix: String
    private val defaultErrorMessage: String

    init {
        memberResource = memberUseCase.member()
        _memberNumber = memberResource.map { it?.data?.number ?: "" }
        _memberName = memberResource.map { it?.data?.name ?: "" }
        facilities = facilitiesUseCase.facilities().map { it?.data ?: emptyList() }
        discountTextPrefix = context.getString(R.string.edit_aaa_discount_text_p1)
        defaultErrorMessage = context.getString(R.string.edit_aaa_snackbar_error_message)

        // Loading the member is skipped when AAA is disabled. In that case the member number and
        // name stay empty, and no facility id is found.
        if (preferenceStorage.isAaaEnabled()) {
            memberUseCase.execute(true)
        }
        facilitiesUseCase.execute(false)

        // The fields start as null, so the form stays invalid until the user edits both of them.
        _isLoading.value = false
        _aaaNumber.value = null
        _zipCode.value = null

        // The name source is attached only once the first number arrives, and each new number
        // re-attaches it. The result is recomputed from the latest number and name, and blank or
        // missing values count as absent.
        _hasMemberInfo.addSource(_memberNumber) { number ->
            _hasMemberInfo.replaceSource(_memberName) { name ->
                _hasMemberInfo.updateValue(!number.isNullOrBlank() && !name.isNullOrBlank())
            }
        }

        // The form is valid only for a 16-character AAA number and a zip of at least 5 characters.
        // A null value counts as length 0, so the button stays disabled until both fields have
        // been typed into.
        _formValid.addSource(_aaaNumber) { aaa ->
            _formValid.replaceSource(_zipCode) { zipCode ->
                _formValid.updateValue((aaa?.length ?: 0) == 16 && (zipCode?.length ?: 0) >= 5)
            }
        }

        _memberFacilityId.addSource(memberResource) { member ->
            member?.let {
                it.data?.let { data ->
                    _memberFacilityId.updateValue(data.facilityId)
                }
            }
        }

        // This needs both the facility list and the member's facility id. An empty list, a null id
        // or an id with no match in the list leaves the previous facility in place rather than
        // clearing it.
        _selectedFacility.addSource(facilities) { facilityList ->
            _selectedFacility.replaceSource(_memberFacilityId) { facilityId ->
                if (facilityList?.isNotEmpty() == true && facilityId != null) {
                    val foundFacility =
                        facilityList.firstOrNull { facility -> facility.id == facilityId }
                    if (foundFacility != null) {
                        _selectedFacility.updateValue(foundFacility)
                    }
                }
            }
        }

        // Nothing is emitted until both member info and a facility are known. For example, a
        // member without AAA info whose facility has type 10, 11 or 15 sees the note; any other
        // type gets an empty note and hides it.
        _discountVisible.addSource(_hasMemberInfo) { hasMemberInfo ->
            _discountVisible.replaceSource(_selectedFacility) { facility ->
                if (hasMemberInfo != null && facility != null) {
                    // These type codes are the ones the note treats as AAA facilities.
                    val isAaaType = listOf(10, 11, 15).contains(facility.type)
                    // call aaa note should be displayed if does not have member info and facility is AAA type
                    _discountVisible.updateValue(!hasMemberInfo && isAaaType)
                    _discountNote.updateValue(
                        if (isAaaType) discountTextPrefix + " " + facility.name + "." else ""
                    )
                }
            }
        }
    }

    /** Validates and updates the user's AAA information if valid. */
    fun onSubmitClicked() {
        // The form is disabled first so a second tap cannot start a parallel submit while
        // validation runs.
        _formValid.value = false
        _submitStarted.value = Event(Unit)
        _isLoading.value = true

        // Both values are asserted non-null. This relies on the button being enabled only when the
        // form is valid, which requires both fields to be set.
        val aaa = _aaaNumber.value!!
        val zip = _zipCode.value!!

        viewModelScope.launch {
            val result = validateAaaUseCase.validate(aaa, zip)

            if (result.success == true) {
                val updateAaaResource = updateAaaUseCase.update(aaa, zip)

                // Each submit swaps in the new update resource, so a stale one from an earlier
                // attempt no longer drives the loading, success or error state.
                _submitSuccess.replaceSource(updateAaaResource) { resource ->
                    if (resource == null) return@replaceSource

                    _isLoading.updateValue(resource.isLoading)

                    // The source is detached once the update completes, so later emissions from
                    // the same resource cannot fire success or error a second time.
                    if (resource.isCompleted) {
                        _submitSuccess.removeSource(updateAaaResource)
                    }

                    // Status 1 signals success and status 2 shows the default error. Other
                    // statuses only update the loading flag and the form state.
                    when (resource.status) {
                        1 -> {
                            _submitSuccess.value = Event(Unit)
                        }

                        2 -> {
                            _errorMessage.value = Event(errorText())
                        }
                    }
                    // The form becomes enabled again only after completion, which allows a retry
                    // after an error.
                    _formValid.updateValue(resource.isCompleted)
                }
            } else {
                // there is a message to display in the snackbar
                _isLoading.updateValue(false)
                _errorMessage.value = Event(errorText())
                _formValid.updateValue(true)
            }
        }
    }

    /** Opens the AAA Join page in webBrowser */
    fun openAaaJoinPage() {
        _openUrl.value =
            Event("https://www.aaa.com/partnerJoin?partnercode=IPARKING")
    }

    /** Triggers the activity to navigate back */
    fun onBackClicked() {
        _navigateBack.value = Event(Unit)
    }

    override fun onZipChanged(zip: String) {
        _zipCode.updateValue(zip)
    }

    fun setSelectedFacilityId(facilityId: Int) {
        selectedFacilityId = facilityId
    }

    fun openDollarsPage() {
        _openUrl.value = Event("https://www.aaa.com/Dollars")
    }

    /**
     * A null or blank message is replaced by the default error string. The submit path always
     * calls this with no argument, so it always shows the default.
     */
    fun errorText(str: String? = null): String {
        return if (str.isNullOrBlank()) defaultErrorMessage else str
    }

    companion object

    override fun onAaaChanged(aaa: String) {
        _aaaNumber.updateValue(aaa)
    }
}
