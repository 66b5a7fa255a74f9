/*
 * Backs an account settings screen: it loads the member, facilities, states, opt-in options and
 * the customer's subscriptions through trigger LiveData, merges them into screen state, and saves
 * edits. switchMap turns each trigger into a load. The companion callbacks, fed through
 * MediatorLiveData sources, join related results, such as facilities with the member's favorite,
 * or opt-in options with subscriptions, and remove their source once done. Two AtomicBoolean flags
 * keep each join from being attached twice while it waits. Saving sends each changed part as its
 * own request and combines the results into saveResult; a successful save then reloads the member
 * before memberUpdateResult reports success.
 */
package com.selnofen.tpscustomer.ui.account

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import app.event.Event
import common.Result
import customer.UpdateCustomerUseCase
import ereceipt.UpdateEReceiptEmailUseCase
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import livedata.AbsentLiveData
import model.CustomerOptIn
import model.EReceiptOption
import model.EmailSubscription
import model.FacilityOption
import app.coupons2.Member
import app.coupons2.Resource
import model.StateOption
import optin.AddOptInUseCase
import optin.DeleteOptInUseCase
import optin.FetchCustomerOptIns
import app.session.PreferenceStorage
import app.booking.remote.FacilityRepository
import repository.GeoRepository
import repository.MemberRepository
import app.snackbar.SnackbarMessage
import snackbar.SnackbarMessageManager
import app.util.LiveDataUtils

/**
 * Loads only run while the matching output is observed, because switchMap results and
 * MediatorLiveData sources stay inactive without an active observer. For that reason the UI must
 * observe facilityOptInsResultLiveData and optInItemsLiveData for facility and opt-in data to be
 * fetched at all.
 */
class AccountSettingsViewModel(
    private val memberRepo: MemberRepository,
    private val facilityRepo: FacilityRepository,
    private val geoRepo: GeoRepository,
    private val snackbarMessageManager: SnackbarMessageManager,
    private val preferenceStorage: PreferenceStorage,
    private val fetchCustomerOptIns: FetchCustomerOptIns,
    private val updateCustomerUseCase: UpdateCustomerUseCase,
    private val addOptInUseCase: AddOptInUseCase,
    private val deleteOptInUseCase: DeleteOptInUseCase,
    private val updateEReceiptEmailUseCase: UpdateEReceiptEmailUseCase
) : ViewModel() {

    companion object {
        /**
         * Despite its name, this fetches the customer's current opt-in subscriptions. It shares
         * the forceLoadOptIns trigger with loadOptInsLive, so both lists load together; a null or
         * false trigger yields AbsentLiveData.
         */
        private fun loadFacilitiesTrigger(
            vm: AccountSettingsViewModel,
            trigger: Boolean?
        ): LiveData<Resource<List<EmailSubscription>>> {
            return if (trigger != true) AbsentLiveData.create() else vm.fetchCustomerOptIns()
        }

        private fun loadFacilitiesLive(
            vm: AccountSettingsViewModel,
            trigger: Boolean?
        ): LiveData<Resource<List<FacilityOption>>> {
            return if (trigger != true) AbsentLiveData.create()
            else vm.facilityRepo.loadFacilities()
        }

        private fun loadOptInsLive(
            vm: AccountSettingsViewModel,
            trigger: Boolean?
        ): LiveData<Resource<List<EReceiptOption>>> {
            return if (trigger != true) AbsentLiveData.create()
            else vm.memberRepo.loadOptIns()
        }

        private fun loadStatesLive(
            vm: AccountSettingsViewModel,
            trigger: Boolean?
        ): LiveData<Resource<List<StateOption>>> {
            return if (trigger != true) AbsentLiveData.create()
            else vm.geoRepo.loadStates()
        }

        /**
         * Unlike the other loaders, any non-null trigger loads here: true and false are both
         * passed to loadMember, and only null, the trigger's unset state, gives AbsentLiveData.
         */
        private fun loadMemberLive(
            vm: AccountSettingsViewModel,
            trigger: Boolean?
        ): LiveData<Resource<Member>> {
            return if (trigger == null) AbsentLiveData.create()
            else vm.memberRepo.loadMember(trigger)
        }

        /**
         * Runs on every memberLive emission, and the block recomputes eReceiptEnabled from this
         * member and the facility id it receives. Example: a member with an eReceipt and favorite
         * 12, compared with id 12, gives true; compared with 15, it gives false.
         */
        private fun onMemberFavoriteChanged(
            model: AccountSettingsViewModel,
            memberResource: Resource<Member>?
        ) {
            // eReceipt is only enabled while the selected favorite facility is the member's own favorite
            LiveDataUtils.observeBoth(model.eReceiptEnabled, model.favFacilityId) { integer ->
                val member = memberResource?.data
                LiveDataUtils.setValue(
                    model.eReceiptEnabled,
                    member?.eReceipt != null && integer != null && member.favoriteFacilityId == integer
                )
            }
        }

        private fun onFacilitiesLoaded(
            model: AccountSettingsViewModel,
            value: Resource<List<FacilityOption>>?
        ) {
            // The compareAndSet lets only one successful facility result attach memberLive until
            // onFavoriteFacilityLoaded clears the flag; MediatorLiveData throws if the same source
            // is added again with a different observer.
            if (value?.isSuccess() == true && model.facilityLoadInProgress.compareAndSet(
                    false,
                    true
                )
            ) {
                // Sorted by name once here and captured by the member callback below; null data is
                // passed on as null.
                val facilities = value.data?.sortedBy { it.name }
                model.facilityOptInsResult.addSource(model.memberLive) {
                    onFavoriteFacilityLoaded(facilities, model, it)
                }
            }
        }

        private fun onMemberUpdated(
            model: AccountSettingsViewModel,
            liveData: LiveData<Resource<Member>>,
            memberSaveResult: Resource<Member>?
        ) {
            // Only a finished reload ends the wait. The reload's own data or error is not
            // forwarded, so once isComplete is true, memberUpdateResult reports success(true).
            if (memberSaveResult?.isComplete() == true) {
                model.memberUpdateResult.removeSource(liveData)
                model.memberUpdateResult.value = Resource.success(true)
            }
        }

        private fun onEmailSubscriptionsLoaded(
            didNotLike: AccountSettingsViewModel,
            value: List<EReceiptOption>,
            first: List<EReceiptOption>,
            optInHolder: Resource<List<EmailSubscription>>?
        ) {
            // Here value holds the options without eReceipt in their name and first holds the
            // eReceipt ones, as split by onEmailOptInsLoaded. Source removal and the flag reset
            // happen on any complete result, so a later load can attach again.
            if (optInHolder?.isComplete() == true) {
                // done loading opt ins, and clear the flag
                didNotLike.optInItems.removeSource(didNotLike.emailSubscriptions)
                didNotLike.emailSaveInProgress.set(false)
                if (optInHolder.isSuccess()) {
                    val userOptIns = optInHolder.data?.map { it.optInId }?.toSet()
                    // Each option is built with whether its id appears among the customer's
                    // optInId values. Example: options Deals(1) and News(2) with subscriptions {2}
                    // give Deals unchecked and News checked.
                    didNotLike.optInItems.value = value.map { CustomerOptIn.from(it, userOptIns?.contains(it.id) == true) }
                    // Only the first eReceipt-named option drives selectedOptIn; any further ones
                    // are left out of both outputs.
                    if (first.isNotEmpty()) {
                        val eReceiptOption = first.first()
                        didNotLike.selectedOptIn.value = CustomerOptIn.from(
                            eReceiptOption,
                            userOptIns?.contains(eReceiptOption.id) == true
                        )
                    }
                }
            }
        }

        private fun onEmailOptInsLoaded(
            model: AccountSettingsViewModel,
            value: Resource<List<EReceiptOption>>?
        ) {
            if (value?.isSuccess() == true && value.data != null) {
                // Attaches the subscriptions source once per load; onEmailSubscriptionsLoaded
                // clears the flag.
                if (model.emailSaveInProgress.compareAndSet(false, true)) {
                    // Options whose lowercased name contains ereceipt go to first and all others
                    // go to second, so "eReceipt Emails" lands in first.
                    val (first, second) = value.data!!.partition {
                        it.name.lowercase(Locale.getDefault()).contains("ereceipt")
                    }

                    model.optInItems.addSource(model.emailSubscriptions) {
                        onEmailSubscriptionsLoaded(model, second, first, it)
                    }
                }
            }
        }

        private fun onMemberSaveResult(
            model: AccountSettingsViewModel,
            memberSaveResult: Resource<Boolean>?
        ) {
            // Loading and error states pass straight through to memberUpdateResult. Both
            // success(true) and success(false) trigger a member reload, with true passed to
            // loadMember.
            if (memberSaveResult?.isError() == true || memberSaveResult?.isLoading() == true) {
                model.memberUpdateResult.value = memberSaveResult
            } else if (memberSaveResult?.isSuccess() == true) {
                // reload the member once the save went through
                val memberUpdateResult = model.memberRepo.loadMember(true)
                model.memberUpdateResult.addSource(memberUpdateResult) {
                    onMemberUpdated(model, memberUpdateResult, it)
                }
            }
        }

        /**
         * Waits for a successful member with data; until then memberLive stays attached. After
         * that it publishes the member's favorite to favFacilityId, detaches, clears
         * facilityLoadInProgress and emits the sorted facilities paired with that id.
         */
        private fun onFavoriteFacilityLoaded(
            facilities: List<FacilityOption>?,
            didNotLike: AccountSettingsViewModel,
            membersResult: Resource<Member>?
        ) {
            if (membersResult?.isSuccess() == true && facilities != null) {
                membersResult.data?.let { memberData ->
                    didNotLike.favFacilityId.value = memberData.favoriteFacilityId
                    didNotLike.facilityOptInsResult.removeSource(didNotLike.memberLive)
                    didNotLike.facilityLoadInProgress.set(false)
                    didNotLike.facilityOptInsResult.value = facilities to memberData.favoriteFacilityId
                }
            }
        }
    }

    /**
     * emailSaveInProgress is set while the subscriptions join is pending, and
     * facilityLoadInProgress while the facilities-and-member join is pending.
     */
    private val emailSaveInProgress = AtomicBoolean(false)
    private val facilityLoadInProgress = AtomicBoolean(false)

    /**
     * Triggers fed to switchMap; setting a value starts the matching load once it is observed.
     */
    private val forceLoadMember = MutableLiveData<Boolean>()
    private val forceLoadOptIns = MutableLiveData<Boolean>()
    private val forceLoadFacilities = MutableLiveData<Boolean>()
    private val forceLoadStates = MutableLiveData<Boolean>()

    /**
     * The currently selected favorite facility. It is -1 until the member loads or the user picks
     * one, and saveAccountSettings sends that -1 when nothing else is set.
     */
    private val favFacilityId = MutableLiveData(-1)

    private val emailSubscriptions: LiveData<Resource<List<EmailSubscription>>> =
        switchMap(forceLoadOptIns) { loadFacilitiesTrigger(this, it) }

    private val eReceiptOptIns: LiveData<Resource<List<EReceiptOption>>> =
        switchMap(forceLoadOptIns) { loadOptInsLive(this, it) }

    private val facilityOptions: LiveData<Resource<List<FacilityOption>>> =
        switchMap(forceLoadFacilities) { loadFacilitiesLive(this, it) }

    private val stateOptions: LiveData<Resource<List<StateOption>>> =
        switchMap(forceLoadStates) { loadStatesLive(this, it) }

    /**
     * Starts false. eReceiptEnabledViewLiveData is this same MediatorLiveData object, not a
     * read-only view of it.
     */
    private val eReceiptEnabled = MediatorLiveData<Boolean>().apply { this.value = false }
    val eReceiptEnabledViewLiveData: MediatorLiveData<Boolean> = eReceiptEnabled

    private val facilityOptInsResult = MediatorLiveData<Pair<List<FacilityOption>, Int>>()

    /**
     * Holds only the opt-ins the user toggled, keyed by opt-in id; AccountSettingsSaveRules
     * compares it with the loaded subscriptions to find adds and removes.
     */
    private val optInChecked = HashMap<Int, Boolean>()

    private val optInItems = MediatorLiveData<List<CustomerOptIn>>()

    private val selectedOptIn = MutableLiveData<CustomerOptIn>()

    /**
     * Null until setPreferredEReceipt is called, and sent as-is when the save conditions allow it.
     */
    private var preferredEReceipt: Boolean? = null

    /**
     * Declared before init, so it is non-null when init and the companion callbacks use it; moving
     * init above these properties would hand null sources to addSource.
     */
    private val memberLive: LiveData<Resource<Member>> = switchMap(forceLoadMember) { loadMemberLive(this, it) }

    /**
     * eReceiptUpdateResult is written by the coroutine in updateEReceiptEmail, saveResult carries
     * the combined save outcome into memberUpdateResult, and registerErrorResult holds a string
     * resource id or null.
     */
    private val eReceiptUpdateResult = MutableLiveData<Resource<Member>>()
    private val memberUpdateResult = MediatorLiveData<Resource<Boolean>>()
    private val saveResult = MediatorLiveData<Resource<Boolean>>()
    private val registerErrorResult = MutableLiveData<Int?>()

    /**
     * The member trigger is not set here, so member-dependent results such as the facility pair
     * and eReceiptEnabled wait for forceLoadMemberData.
     */
    init {
        forceLoadOptIns.value = true
        forceLoadFacilities.value = true
        forceLoadStates.value = true

        observeEmailOptIns()
        observeFacilities()
        observeMemberSave()
        eReceiptEnabledViewLiveData.addSource(memberLive) {
            onMemberFavoriteChanged(
                this,
                it
            )
        }
    }

    private fun observeMemberSave() {
        memberUpdateResult.addSource(saveResult) { onMemberSaveResult(this, it) }
    }

    @SuppressLint("DefaultLocale")
    private fun observeEmailOptIns() {
        optInItems.addSource(eReceiptOptIns) { onEmailOptInsLoaded(this, it) }
    }

    /**
     * Only records the checkbox state; nothing is sent until saveAccountSettings.
     */
    fun setOptIn(id: Int, checked: Boolean) {
        optInChecked[id] = checked
        // opt-in 3 is mirrored in the selected eReceipt opt-in
        if (id == 3) {
            val old = selectedOptIn.value
            if (old != null) selectedOptIn.value = old.copy(checked = checked)
        }
    }

    fun saveAccountSettings(
        first: String?,
        last: String?,
        zip: String?,
        phone: String?,
        email: String?
    ) {
        // Clears any earlier error first. The two returns below exit silently, with no error and
        // no save result, while the subscriptions or the member are not yet loaded.
        registerErrorResult.value = null

        val allSubs = emailSubscriptions.value?.data ?: return
        val memberResource = memberLive.value?.data ?: return

        // The eReceipt state comes from selectedOptIn, which setOptIn keeps in step for id 3, and
        // it changes what validation requires.
        val isEReceiptChecked = selectedOptInLiveData.value?.checked == true
        if (!AccountSettingsSaveRules.isValid(
                first,
                last,
                zip,
                phone,
                email,
                isEReceiptChecked
            )
        ) {
            registerErrorResult.value = AccountSettingsSaveRules.getErrorMessage(first, last, zip, phone, email)
            return
        }

        val facilities = facilityOptions.value?.data

        val selectedFacilityId = favFacilityId.value ?: -1

        // The eReceipt preference is sent only when the member already has an eReceipt and the
        // selected facility is still the member's favorite. Example: with favorite 12, selecting
        // 12 sends preferredEReceipt, while selecting 15 sends null.
        val eReceipt = if (memberResource.eReceipt != null && memberResource.favoriteFacilityId == selectedFacilityId) {
            preferredEReceipt
        } else {
            null
        }

        // use this for parallel observation & updating
        val responses = mutableListOf<LiveData<out Resource<*>>>()

        if (isEReceiptChecked) {
            // A blank entered email falls back to the member's stored email.
            val checkedEmail = if (email.isNullOrBlank()) memberResource.email else email
            if (AccountSettingsSaveRules.shouldUpdateEReceiptEmail(memberResource, checkedEmail)) {
                // Added before the update starts so the combined result waits on
                // eReceiptUpdateResult, which the launched coroutine sets when the use case
                // returns.
                responses.add(eReceiptUpdateResult)
                updateEReceiptEmail(checkedEmail)
            }
        }

        // Each added or removed opt-in id becomes its own request LiveData, and all of them are
        // combined below.
        if (AccountSettingsSaveRules.hasOptInChanges(allSubs, optInChecked)) {
            val toAdd = AccountSettingsSaveRules.getAddedOptIns(allSubs, optInChecked)
            val toRemove = AccountSettingsSaveRules.getRemovedOptIns(allSubs, optInChecked)

            if (toAdd.isNotEmpty()) {
                responses.addAll(toAdd.map { optInId ->
                    addOptInUseCase(optInId, preferenceStorage.customerId)
                })
            }
            if (toRemove.isNotEmpty()) {
                responses.addAll(toRemove.map { optInId ->
                    deleteOptInUseCase(optInId)
                })
            }
        }

        if (AccountSettingsSaveRules.hasCustomerChanges(
                memberResource,
                first,
                last,
                facilities,
                selectedFacilityId,
                eReceipt,
                zip
            )
        ) {
            // Customer changes go out as a single update; an unset facility selection is sent as
            // -1 converted to Long.
            responses.add(
                updateCustomerUseCase(
                    firstName = first,
                    lastName = last,
                    postalCode = zip,
                    facilityId = selectedFacilityId.toLong(),
                    eReceipt = eReceipt
                )
            )
        }

        // Loading is published first and forwarded by onMemberSaveResult. The lambda passed to
        // combineResults sets error, success(false) or success(true), and also shows the generic
        // register error string on error.
        if (responses.isNotEmpty()) {
            saveResult.value = Resource.loading(null)
            LiveDataUtils.combineResults(saveResult, responses) { error, successWithoutRefresh, _ ->
                if (error) {
                    registerErrorResult.value = R.string.register_error_generic
                    saveResult.value = Resource.error(null, null)
                } else if (successWithoutRefresh) {
                    saveResult.value = Resource.success(false)
                } else {
                    saveResult.value = Resource.success(true)
                }
            }
        } else {
            // With nothing changed, success(true) is set at once, which still makes
            // onMemberSaveResult reload the member.
            saveResult.value = Resource.success(true)
        }
    }

    private fun observeFacilities() {
        facilityOptInsResult.addSource(facilityOptions) { onFacilitiesLoaded(this, it) }
    }

    private fun updateEReceiptEmail(email: String?) {
        // Each Result case maps to the matching Resource; an error keeps only the exception
        // message.
        viewModelScope.launch {
            val value: Resource<Member> = when (val updateResult = updateEReceiptEmailUseCase(email)) {
                is Result.Error -> Resource.error(null, updateResult.exception.message)
                is Result.Loading -> Resource.loading(null)
                is Result.Success -> Resource.success(updateResult.data)
            }
            eReceiptUpdateResult.value = value
        }
    }

    fun setPreferredEReceipt(enabled: Boolean) {
        preferredEReceipt = enabled
    }

    fun setFavFacilityId(favoriteFacilityId: Int) {
        LiveDataUtils.setValue(favFacilityId, favoriteFacilityId)
    }

    val selectedOptInLiveData: LiveData<CustomerOptIn>
        get() = selectedOptIn

    val registerErrorResultLiveData: LiveData<Int?>
        get() = registerErrorResult

    /**
     * Any non-null value, true or false, starts a member load through loadMemberLive.
     */
    fun forceLoadMemberData(forceLoad: Boolean) {
        forceLoadMember.value = forceLoad
    }

    // facilities paired with the member's favorite facility id
    val facilityOptInsResultLiveData: LiveData<Pair<List<FacilityOption>, Int>>
        get() = facilityOptInsResult

    val memberLiveData: LiveData<Resource<Member>>
        get() = memberLive

    val optInItemsLiveData: LiveData<List<CustomerOptIn>>
        get() = optInItems

    val snackbarMessages: LiveData<Event<SnackbarMessage>>
        get() = snackbarMessageManager.observeMessages()

    val memberUpdateResultLiveData: LiveData<Resource<Boolean>>
        get() = memberUpdateResult

    /**
     * States load once this is observed, because init already set forceLoadStates.
     */
    val stateOptionsLiveData: LiveData<Resource<List<StateOption>>>
        get() = stateOptions
}
