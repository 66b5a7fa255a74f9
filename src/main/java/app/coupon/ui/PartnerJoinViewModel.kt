/*
 * Backs a join screen where the user enters a membership number and zip code through listener
 * callbacks that store them in LiveData. Mediators combine member data, the facility list and
 * those inputs into enablement flags and an info message. submit validates the pair and then runs
 * the update in viewModelScope, reporting through loading, navigate, facilities and message.
 * Kotlin runs property initializers and init in declaration order, so init must stay below every
 * field it wires.
 */
package app.coupon.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.aaa.UpdateAaaUseCase
import app.airport.ui.PartnerJoinListener
import app.airport2.FacilitiesUseCase
import app.event.Event
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Resource
import app.member.MemberUseCase
import app.repository.LiveDataFetcher
import app.reservation.ReservationLookupUseCase2
import app.session.PreferenceStorage
import app.util.LiveDataUtils
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class PartnerJoinViewModel @Inject constructor(
        memberUseCase: MemberUseCase,
        private val updateAaaUseCase: UpdateAaaUseCase,
        private val validateAaaUseCase: ReservationLookupUseCase2,
        facilitiesUseCase: FacilitiesUseCase,
        preferenceStorage: PreferenceStorage,
        @ApplicationContext context: Context) : ViewModel(), PartnerJoinListener {
    private var selectedFacilityId = -1
    /**
     * True only when the entered number has exactly 16 characters and the zip has at least 5;
     * submit forces it false until a result arrives.
     */
    private val _submitEnabledInput = MediatorLiveData<Boolean>()
    private val aaaInput: MutableLiveData<String> = MutableLiveData()
    private val zipInput: MutableLiveData<String> = MutableLiveData()
    private val _infoEvent = MutableLiveData<Event<Unit>>()
    val infoEvent: LiveData<Event<Unit>> = _infoEvent
    val loading: LiveData<Boolean>
    val infoMessage: LiveData<String>
    val submitEnabledInput: LiveData<Boolean> = _submitEnabledInput
    val submitEnabled: LiveData<Boolean>
    val aaaNumber: LiveData<String?>
    val zipValid: LiveData<Boolean>
    val memberName: LiveData<String?>
    val navigate: LiveData<Event<Unit>>
    val url: LiveData<Event<String>>
    val facilities: LiveData<Event<Unit>>
    val message: LiveData<Event<String>>
    private val memberLiveData = memberUseCase.member()
    /**
     * Yields an empty string rather than null while the member resource has no data.
     */
    private val aaaNumberLiveData = LiveDataUtils.map(memberLiveData) { result: Resource<Member>? ->
        if (result != null && result.data != null) result.data!!.aaaNumber else ""
    }
    /**
     * Reads aaaNumberZipCode from the member, which is exposed as memberName.
     */
    private val memberNameLiveData = LiveDataUtils.map(memberLiveData) { result: Resource<Member>? ->
        if (result != null && result.data != null) result.data!!.aaaNumberZipCode else ""
    }
    private val messageEvent: MutableLiveData<Event<String>> = MutableLiveData()
    private val zipValidInput: MediatorLiveData<Boolean> = MediatorLiveData()
    private val navigateEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val loadingInput: MutableLiveData<Boolean> = MutableLiveData()
    private val successEvent: MediatorLiveData<Event<Unit>> = MediatorLiveData()
    private val urlEvent: MutableLiveData<Event<String>> = MutableLiveData()
    private val submitEnabledLive: MediatorLiveData<Boolean> = MediatorLiveData()
    private val infoMessageLive: MutableLiveData<String> = MutableLiveData()
    private val membershipIdLive: MediatorLiveData<Int> = MediatorLiveData()
    /**
     * Falls back to an empty list, which the matching in init skips.
     */
    private val facilitiesEvent = LiveDataUtils.map(facilitiesUseCase.facilities()) { result: Resource<List<Facility>>? -> if (result != null && result.data != null) result.data!! else emptyList() }
    private val facilitiesLive: MediatorLiveData<Facility> = MediatorLiveData()
    /**
     * Both strings are resolved once at construction from the application context.
     */
    private val memberLabel: String = context.getString(2131952225)
    private val defaultZip: String = context.getString(2131952226)

    override fun onAaaChanged(aaa: String) {
        LiveDataUtils.assign(aaaInput, aaa)
    }

    override fun onZipChanged(zip: String) {
        LiveDataUtils.assign(zipInput, zip)
    }

    /**
     * A null or blank zip gives defaultZip, so the argumentless calls in submit always return
     * defaultZip.
     */
    fun zipOrDefault(zip: String? = null): String {
        return if (zip == null || zip.isBlank()) defaultZip else zip
    }

    override fun submit() {
        _submitEnabledInput.setValue(false)
        // navigate fires before validation finishes, so it does not depend on the outcome.
        navigateEvent.setValue(Event(Unit))
        loadingInput.setValue(true)
        // Both inputs are seeded with null in init, so these assertions throw unless onAaaChanged
        // and onZipChanged have run first.
        val aaa = aaaInput.value!!
        val zip = zipInput.value!!
        viewModelScope.launch {  val zipIsValid = validateAaaUseCase.validate(aaa , zip)
            if (zipIsValid) {
                val joinResult = updateAaaUseCase.update(aaa, zip)
                // joinResult becomes a source of successEvent, and the handler below drives
                // loading, the success or error event and re-enabling from each emission.
                LiveDataUtils.observeInto(successEvent, joinResult) { result: Resource<Unit?>? ->
                    if (result == null) return@observeInto
                    LiveDataUtils.assign(loadingInput, result.isLoading)
                    // Once a non-loading result arrives, the source is removed, so later emissions
                    // from joinResult are ignored.
                    if (!result.isLoading) successEvent.removeSource(joinResult)
                    // status 1 signals success, 2 an error
                    when (result.status) {
                        Resource.SUCCESS -> successEvent.setValue(Event(Unit))
                        Resource.ERROR -> messageEvent.setValue(Event(zipOrDefault()))
                    }
                    // Submit is re-enabled only after loading ends.
                    LiveDataUtils.assign(_submitEnabledInput, !result.isLoading)
                }
            } else {
                // On a failed validation no update runs; loading stops, a message is posted and
                // submit is enabled again.
                LiveDataUtils.assign(loadingInput, false)
                messageEvent.setValue(Event(zipOrDefault()))
                LiveDataUtils.assign(_submitEnabledInput, true)
            }
        }
    }

    override fun onPartnerJoinClicked() {
        // Emits a one-shot Event so the UI handles each URL once.
        urlEvent.value = Event("https://www.aaa.com/partnerJoin?partnercode=IPARKING")
    }

    override fun onInfoClicked() {
        _infoEvent.value = Event(Unit)
    }

    fun setSelectedFacilityId(facilityId: Int) {
        selectedFacilityId = facilityId
    }

    override fun onDollarsClicked() {
        urlEvent.value = Event("https://www.aaa.com/Dollars")
    }

    companion object {
    }

    init {
        // The member refresh runs only when logged in, while facilities are dispatched regardless.
        if (preferenceStorage.isLoggedIn()) memberUseCase.refresh(true)
        facilitiesUseCase.dispatch(false)
        loading = loadingInput
        loadingInput.setValue(false)
        // Seeding with null keeps the derived flags unset until the user types.
        aaaInput.setValue(null)
        zipInput.setValue(null)
        // The inner observer is registered again on each aaaNumber emission; the result is true
        // only when both the number and memberNameLiveData are non-blank.
        zipValidInput.addSource(aaaNumberLiveData) { aaaNum: String? -> LiveDataUtils.observeInto(zipValidInput, memberNameLiveData) { name: String? -> LiveDataUtils.assign(zipValidInput, aaaNum != null && !aaaNum.isBlank() && name != null && !name.isBlank()) } }
        aaaNumber = aaaNumberLiveData
        zipValid = zipValidInput
        memberName = memberNameLiveData
        // Example: a 16-character number with zip "12345" gives true, while zip "1234" or a
        // 15-character number gives false.
        _submitEnabledInput.addSource(aaaInput) { aaa: String? -> LiveDataUtils.observeInto(_submitEnabledInput, zipInput) { zip: String? -> LiveDataUtils.assign(_submitEnabledInput, (aaa?.length ?: 0) == 16 && (zip?.length ?: 0) >= 5) } }
        this.submitEnabled = submitEnabledLive
        navigate = navigateEvent
        url = urlEvent
        facilities = successEvent
        message = messageEvent
        infoMessage = infoMessageLive
        // Updates only when member data is present, otherwise the last id is kept.
        membershipIdLive.addSource(memberLiveData) { result: Resource<Member>? -> if (result != null && result.data != null) LiveDataUtils.assign(membershipIdLive, result.data!!.favoriteLocationId) }
        // Needs a non-empty list and a location id; when no facility id matches, the previous
        // facility stays.
        facilitiesLive.addSource(facilitiesEvent) { facilities: List<Facility>? ->
            LiveDataUtils.observeInto(facilitiesLive, membershipIdLive) { location: Int? ->
                if (facilities != null && !facilities.isEmpty() && location != null) {
                    val facility = facilities.find { x -> x.id == location }
                    if (facility != null)
                        LiveDataUtils.assign(facilitiesLive, facility)
                }
            }
        }
        // Nothing is assigned until both zipValid and a facility exist.
        submitEnabledLive.addSource(zipValidInput) { zipValid: Boolean? -> LiveDataUtils.observeInto(submitEnabledLive, facilitiesLive) { facility: Facility? -> if (zipValid != null && facility != null) {
            val canAutoJoin = listOf(10,11,15).contains(facility.marketId)
            // Equals canAutoJoin and not zipValid: zipValid false with marketId 10 gives true,
            // zipValid true gives false, and marketId 12 gives false.
            LiveDataUtils.assign(submitEnabledLive, !(zipValid || !canAutoJoin))
            // With marketId 15 and marketName "X", the message is the label, a space, "X" and a
            // period; otherwise it is empty.
            LiveDataUtils.assign(infoMessageLive, if(canAutoJoin) "$memberLabel ${facility.marketName}." else "")
        }
        }
        }
    }
}
