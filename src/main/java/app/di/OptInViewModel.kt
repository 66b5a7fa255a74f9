/*
 * Backs an opt-in and profile form. Three boolean toggles, all set true at construction, drive
 * switchMap fetches of the customer's opt-ins, the available opt-ins, the facilities and the
 * states; each fetch runs only while its derived LiveData is observed. Mediators join the results
 * into checkbox lists, a sorted facility list paired with the member's favorite location, and a
 * flag for whether that favorite is the selected facility. The setters record the UI's choices,
 * and submitOptIns then validates them, starts one request per change and folds the outcomes into
 * saveResult, which observeSaveState turns into the exposed save state.
 */
package app.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.booking.remote.FacilityRepository2
import app.booking.remote.MemberRepository
import app.booking.remote.StateRepository
import app.coupons2.CheckboxItem
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.OptInEntity
import app.coupons2.Resource
import app.member.MemberSearchUseCase
import app.session.PreferenceStorage
import app.snackbar.SnackbarQueue
import app.util.LiveDataFactory
import com.selnofen.tpscustomer.result.AddVehicleResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import receipt.EditEReceiptEmailUseCase
import optin.AddOptInUseCase
import optin.DeleteOptInUseCase
import optin.FetchCustomerOptInsUseCase
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import livedata.observeAll
import app.util.observeSource
import app.util.updateValue

@HiltViewModel
class OptInViewModel @Inject constructor(
    private val memberRepo: MemberRepository,
    private val facilityRepo: FacilityRepository2,
    private val geoRepo: StateRepository,
    private val snackbarMessageManager: SnackbarQueue,
    private val preferenceStorage: PreferenceStorage,
    private val fetchCustomerOptIns: FetchCustomerOptInsUseCase,
    private val updateCustomerUseCase: MemberSearchUseCase,
    private val addOptInUseCase: AddOptInUseCase,
    private val deleteOptInUseCase: DeleteOptInUseCase,
    private val updateEReceiptEmailUseCase: EditEReceiptEmailUseCase
) : ViewModel() {

    /**
     * Guards against attaching the same inner source twice while a fetch is pending, because
     * MediatorLiveData throws when one source is added again with a different observer;
     * isMembersLoading guards observeEReceiptOptIns and isOptInsLoading guards
     * observeCustomerOptIns.
     */
    private val isMembersLoading = AtomicBoolean(false)
    private val isOptInsLoading = AtomicBoolean(false)

    /**
     * Stays null until setEReceiptEnabled is called, and submitOptIns forwards it only for an
     * express parker whose favorite location is the selected facility.
     */
    private var eReceiptEnabled: Boolean? = null

    /**
     * Has no value until setEmailOptIn is called, so eReceiptEmailSource, and everything waiting
     * on the member, stays idle until then.
     */
    private val emailOptInInput = MutableLiveData<Boolean>()

    private val eReceiptToggle = MutableLiveData<Boolean>()
    /**
     * Yields the customer's current opt-ins; submitOptIns reads its last value as the baseline
     * that add and delete requests are computed against.
     */
    private val eReceiptSource = eReceiptToggle.switchMap { enabled ->
        if (enabled == true) {
            fetchCustomerOptIns.fetch()
        } else {
            LiveDataFactory.empty()
        }
    }

    private val facilityToggle = MutableLiveData<Boolean>()
    /**
     * Keyed on eReceiptToggle, not facilityToggle, so the available opt-ins are fetched from the
     * same toggle that drives eReceiptSource.
     */
    private val facilityOptInSource = eReceiptToggle.switchMap {
        if (it == true) {
            memberRepo.fetchMemberOptIns()
        } else {
            LiveDataFactory.empty()
        }
    }

    private val geoToggle = MutableLiveData<Boolean>()
    /**
     * Yields the facility list, keyed on facilityToggle despite the name.
     */
    private val geoOptInSource = facilityToggle.switchMap {
        if (it == true) {
            facilityRepo.fetchFacilities()
        } else {
            LiveDataFactory.empty()
        }
    }

    /**
     * Like the other toggles, states load when geoToggle is true, so the initial true value
     * fetches them.
     */
    private val geoStatusSource = geoToggle.switchMap {
        if (it == true) {
            geoRepo.loadStates()
        } else {
            LiveDataFactory.empty()
        }
    }

    val statesSource
        get() = geoStatusSource

    /**
     * Starts false, so the UI sees a definite value before any member has loaded.
     */
    private val memberOptInResult = MediatorLiveData<Boolean>().apply { value = false }

    /**
     * Same instance as memberOptInResult, exposed below under another name.
     */
    private val memberOptInState = memberOptInResult

    val memberOptInStateSource: MediatorLiveData<Boolean>
        get() = memberOptInState

    /**
     * -1 means nothing is selected; submitOptIns uses the same fallback when the value is null.
     */
    private val selectedFacilityIndex = MutableLiveData<Int>(-1)

    /**
     * Holds the sorted facilities together with the member's favorite location id, so the UI can
     * preselect that facility.
     */
    private val customerOptInsState = MediatorLiveData<Pair<List<Facility>?, Int>>()

    val customerOptInsSource: LiveData<Pair<List<Facility>?, Int>>
        get() = customerOptInsState

    /**
     * Records only the ids the user has touched; ids missing here are compared as unchanged by the
     * ExpenseListItem helpers in submitOptIns.
     */
    private val optInChoices = HashMap<Int, Boolean>()
    private val eReceiptOptInsResult = MediatorLiveData<List<CheckboxItem>>()
    val eReceiptOptInsSource: LiveData<List<CheckboxItem>>
        get() = eReceiptOptInsResult

    private val selectedMemberOptIn = MutableLiveData<CheckboxItem?>()

    val memberOptIn: LiveData<CheckboxItem?>
        get() = selectedMemberOptIn

    val snackbarMessage
        get() = snackbarMessageManager.currentMessage

    /**
     * Holds a string resource id, and null clears the error; submitOptIns resets it at the start
     * of every submission.
     */
    private val errorMessage = MutableLiveData<Int?>()

    /**
     * A null input maps to an empty source; any Boolean makes the member repository load the
     * member with that flag.
     */
    private val eReceiptEmailSource = emailOptInInput.switchMap {
        if (it == null) {
            LiveDataFactory.empty<Resource<Member>>()
        }
        else {
            memberRepo.setEReceiptEnabled(it)
        }
    }

    val memberSource: LiveData<Resource<Member>>
        get() = eReceiptEmailSource

    /**
     * Filled asynchronously by fetchEReceiptStatus and watched by observeAll as one of the save
     * requests.
     */
    private val memberOptInSelection = MutableLiveData<Resource<Any>>()

    /**
     * saveResult is written by submitOptIns, and eReceiptSaveState is what the UI sees after
     * observeSaveState adds the member reload.
     */
    private val saveResult = MediatorLiveData<Resource<Any>>()
    private val eReceiptSaveState = MediatorLiveData<Resource<Any>>()
    val saveStateSource: LiveData<Resource<Any>>
        get() = eReceiptSaveState

    val errorMessageSource: LiveData<Int?>
        get() = errorMessage

    init {
        // Setting the toggles only gives each switchMap a true value to map; no fetch starts until
        // a derived LiveData becomes active through an observer.
        eReceiptToggle.value = true
        facilityToggle.value = true
        geoToggle.value = true

        observeCustomerOptIns()
        observeEReceiptOptIns()
        observeSaveState()

        // Each member emission (re)attaches selectedFacilityIndex, and the flag becomes true only
        // when member data exists, isExpressParker is non-null and the index equals
        // favoriteLocationId; for example, favorite 12 with index 12 gives true, and index -1
        // gives false.
        memberOptInResult.addSource(eReceiptEmailSource) { result ->
            memberOptInResult.observeSource(selectedFacilityIndex) { index ->
                val isExpressParker = result?.data?.let { member ->
                    member.isExpressParker != null && index != null && index == member.favoriteLocationId
                } ?: false

                memberOptInResult.updateValue(isExpressParker)
            }
        }
    }

    /**
     * Waits for a successful facility list, then for the first successful member, and only then
     * publishes both together; selectedFacilityIndex is set before the pair, so the express-parker
     * flag is recomputed with the favorite already selected.
     */
    private fun observeCustomerOptIns() {
        customerOptInsState.addSource(geoOptInSource) {
            if (it?.isSuccess == true && isOptInsLoading.compareAndSet(false, true)) {
                // Sorting happens once per facility emission, and the sorted list is captured by
                // the inner observer below.
                val facilities = it.data?.sortedWith(compareBy { facility -> facility.commonName })

                customerOptInsState.addSource(eReceiptEmailSource) { result ->
                    if (result?.isSuccess == true && facilities != null) {
                        result.data?.let { currentMember ->
                            selectedFacilityIndex.value = currentMember.favoriteLocationId
                            // Detaching after the first member with data and resetting the flag
                            // lets a later facility emission run this handshake again instead of
                            // being ignored.
                            customerOptInsState.removeSource(eReceiptEmailSource)
                            isOptInsLoading.set(false)
                            customerOptInsState.value =
                                Pair(facilities, currentMember.favoriteLocationId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the checkbox state. Successful available opt-ins are split by name, the customer's
     * opt-ins are attached, and their ids mark which boxes are checked.
     */
    private fun observeEReceiptOptIns() {
        eReceiptOptInsResult.addSource(facilityOptInSource) { optInsResource ->
            val availableOptIns = optInsResource?.data
            if (optInsResource?.isSuccess == true && availableOptIns != null) {

                if (isMembersLoading.compareAndSet(false, true)) {
                    val receiptOptIns = ArrayList<OptInEntity>()
                    val optIns = ArrayList<OptInEntity>()
                    for (optIn in availableOptIns) {
                        // Any name containing "ereceipt" in any letter case goes to the e-receipt
                        // group; for example, available ids 3 "eReceipt" and 5 "Newsletter", with
                        // customer opt-in 5, give a list of Newsletter checked and a separate
                        // unchecked eReceipt item.
                        if (optIn.name.lowercase(Locale.getDefault()).contains("ereceipt")) {
                            receiptOptIns.add(optIn)
                        } else {
                            optIns.add(optIn)
                        }
                    }

                    // The customer's opt-ins are first requested here, since eReceiptSource has no
                    // other observer; after removal its last value remains readable by
                    // submitOptIns.
                    eReceiptOptInsResult.addSource(eReceiptSource) {
                        if (it?.isLoading == false) {
                            // The source is removed on the first settled emission even when it is
                            // an error, so only that first result is ever turned into checkboxes.
                            eReceiptOptInsResult.removeSource(eReceiptSource)
                            isMembersLoading.set(false)
                            if (it.isSuccess) {
                                val eReceiptList = it.data
                                // A null data list leaves every box unchecked, because the null
                                // check is part of each checked flag.
                                val memberOptInIds = eReceiptList?.map { optIn ->
                                    optIn.optInId
                                }?.toSet()

                                eReceiptOptInsResult.value = optIns.map { optIn ->
                                    CheckboxItem.FACTORY.create(optIn,
                                        memberOptInIds != null && memberOptInIds.contains(optIn.id))
                                }

                                if (receiptOptIns.isNotEmpty()) {
                                    // Only the first e-receipt match becomes the separate
                                    // checkbox, and any further matches are dropped.
                                    val optIn = receiptOptIns.first()
                                    selectedMemberOptIn.value = CheckboxItem.FACTORY.create(optIn,
                                        memberOptInIds != null && memberOptInIds.contains(optIn.id))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observeSaveState() {
        eReceiptSaveState.addSource(saveResult) {
            // Errors and loading pass straight through; a success triggers the member's reload,
            // after which the save reports success.
            if (it?.isError == true || it?.isLoading == true) {
                eReceiptSaveState.value = it
            } else if (it?.isSuccess == true) {
                val result = memberRepo.setEReceiptEnabled(true)
                eReceiptSaveState.addSource(result) { memberResource ->
                    if (memberResource?.isLoading == false) {
                        // Removing the source after its first settled emission keeps one save from
                        // reporting success more than once.
                        eReceiptSaveState.removeSource(result)
                        eReceiptSaveState.value = Resource.success(true)
                    }
                }
            }
        }
    }

    /**
     * Maps the use case's three result kinds onto Resource. viewModelScope runs on the main
     * dispatcher, so the assignment to memberOptInSelection happens on the main thread.
     */
    private fun fetchEReceiptStatus(emailAddress: String) {
        viewModelScope.launch {
            val optInResource: Resource<Any> = when (val result = updateEReceiptEmailUseCase.execute(emailAddress)) {
                is AddVehicleResult.ErrorResult -> Resource.error<Any>(message = result.exception.message)
                is AddVehicleResult.Loading -> Resource.loading()
                is AddVehicleResult.Success -> Resource.success(result.value)
            }
            memberOptInSelection.value = optInResource
        }
    }

    fun setCustomerOptIn(optInId: Int, isChecked: Boolean) {
        // Nothing is sent here. The choice waits in optInChoices for submitOptIns, and a later
        // call for the same id overwrites it.
        optInChoices[optInId] = isChecked

        // opt-in 3 is also shown as the separate e-receipt checkbox
        if (optInId == 3) {
            // Before the e-receipt checkbox exists this is null, and only the map is updated.
            val item = selectedMemberOptIn.value

            if (item != null) {
                selectedMemberOptIn.value = item.copy(isChecked = isChecked)
            }
        }
    }

    fun setEReceiptEnabled(enabled: Boolean) {
        eReceiptEnabled = enabled
    }

    /**
     * Feeds both the express-parker flag in init and the facility id sent by submitOptIns.
     */
    fun setSelectedFacilityIndex(index: Int) {
        selectedFacilityIndex.updateValue(index)
    }

    fun setEmailOptIn(enabled: Boolean) {
        emailOptInInput.value = enabled
    }

    /**
     * Returns without any save state when the customer's opt-ins or the member have not loaded
     * yet. Otherwise it validates, then collects one LiveData per needed change and reports their
     * combined outcome through saveResult.
     */
    fun submitOptIns(firstName: String?, lastName: String?, postalCode: String?, addLine1: String?, email: String?) {
        this.errorMessage.value = null

        val optInsResult = this.eReceiptSource.value
        val optIns = optInsResult?.data

        if (optIns != null) {
            val member = this.eReceiptEmailSource.value?.data

            if (member != null) {
                val isEReceiptOptIn = selectedMemberOptIn.value?.isChecked == true

                if (!ExpenseListItem.isValid(firstName, lastName, postalCode, addLine1, email, isEReceiptOptIn)) {
                    errorMessage.value = ExpenseListItem.validationMessage(firstName, lastName, postalCode, addLine1, email)
                } else {
                    val selectedFacilityIndex = this.selectedFacilityIndex.value ?: -1
                    val requests = ArrayList<LiveData<*>>()

                    val facilities = geoOptInSource.value?.data

                    // For example, with favorite 12, selection 12, a non-null isExpressParker and
                    // eReceiptEnabled true, true is sent; with selection 7, null is sent instead.
                    val eReceiptEnabledState = if (member.isExpressParker != null && member.favoriteLocationId == selectedFacilityIndex) {
                        eReceiptEnabled
                    } else {
                        null
                    }

                    if (isEReceiptOptIn) {
                        // A null or blank form email falls back to the member's stored email.
                        val emailAddress = if (email.isNullOrBlank()) member.email else email
                        if (ExpenseListItem.shouldAddEReceiptOptIn(member, emailAddress)) {
                            // Added before the coroutine is launched, so observeAll is already
                            // tracking memberOptInSelection when fetchEReceiptStatus writes to it.
                            requests += memberOptInSelection

                            fetchEReceiptStatus(emailAddress)
                        }
                    }

                    if (ExpenseListItem.hasOptInChanges(optIns, optInChoices)) {
                        val optInsToAdd = ExpenseListItem.optInsToAdd(optIns, optInChoices)
                        val optInsToDelete = ExpenseListItem.optInsToDelete(optIns, optInChoices)
                        if (optInsToAdd.isNotEmpty()) {
                            // Each add or delete becomes its own LiveData request, so a partial
                            // failure is reported as a single error for the whole save.
                            requests += optInsToAdd.map {
                                addOptInUseCase.create(it, preferenceStorage.customerId)
                            }
                        }

                        if (optInsToDelete.isNotEmpty()) {
                            requests += optInsToDelete.map {
                                deleteOptInUseCase.create(it)
                            }
                        }
                    }

                    if (ExpenseListItem.shouldUpdateMemberOptIn(member, firstName, lastName, facilities, selectedFacilityIndex, eReceiptEnabledState, postalCode)) {
                        // With no facility selected, -1 becomes -1L in the request.
                        requests += updateCustomerUseCase.search(firstName, lastName, postalCode, null,
                            selectedFacilityIndex.toLong(), eReceiptEnabledState, null, null)
                    }

                    if (requests.isNotEmpty()) {
                        saveResult.value = Resource.loading()
                        // While any request is still loading, loading is posted;
                        // success(true) follows only once all of them have finished without error.
                        saveResult.observeAll(requests) { hasError, isLoading, _ ->
                            if (hasError) {
                                errorMessage.value = R.string.error_customer_account_update_failed
                                saveResult.value = Resource.error<Any>(message = null)
                            } else if (isLoading) {
                                saveResult.value = Resource.loading()
                            } else {
                                saveResult.value = Resource.success(true)
                            }
                        }
                    } else {
                        // With nothing to send, success is reported at once, and observeSaveState
                        // still triggers the member reload.
                        saveResult.value = Resource.success(true)
                    }
                }
            }
        }
    }
}
