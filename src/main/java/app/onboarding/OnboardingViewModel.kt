/*
 * Loads the member and the facility list when it is created, then derives the state the onboarding
 * screen shows. selectedItemData merges both loads into one Resource: success when both have data,
 * error when both report errors, and loading otherwise. facilityListData keeps the last non-empty
 * facility list. facilityData picks from that list the member's favourite facility. onContinue
 * re-requests only whichever load is still missing, and postFinish and onFacilitySelected emit
 * one-off Event values that the fragment observes.
 */
package app.onboarding

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.airport.ui.ActionDispatcher
import app.airport2.FacilitiesUseCase
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Resource
import app.event.Event
import app.member.MemberUseCase
import app.util.LiveDataUtils
import app.util.StringUtils

class OnboardingViewModel(
  private val memberUseCase: MemberUseCase,
  private val facilitiesUseCase: FacilitiesUseCase, context: Context
) : ViewModel(), ActionDispatcher, AppComponent {

  private val facilityData = MediatorLiveData<Facility?>()
  private val facilityListData = MediatorLiveData<List<Facility>?>()
  private val memberData = MediatorLiveData<Member?>()
  private val selectedItemData = MediatorLiveData<Resource<Unit>?>()
  /**
   * This is null whenever selectedItemData holds null. Otherwise it tracks isLoading, which starts
   * true from the initial Resource.loading().
   */
  val selectedItemFlag: LiveData<Boolean?> = selectedItemData.map { it?.isLoading }
  private val facilitiesSource = facilitiesUseCase.result
  private val memberSource = memberUseCase.result
  private val noFacilityLabel = context.getString(R.string.no_facility_available)
  private val finishEventData = MutableLiveData<Event<Unit>>()
  private val facilityEventData = MutableLiveData<Event<Facility>>()
  val finishEvent: LiveData<Event<Unit>>
    get() = finishEventData
  val facilityEvent: LiveData<Event<Facility>>
    get() = facilityEventData
  val selectedItems: LiveData<Resource<Unit>?>
    get() = selectedItemData
  val facilityResult: LiveData<Facility?>
    get() = facilityData

  init {
    facilityListData.value = emptyList()
    selectedItemData.value = Resource.loading()
    // The non-forced dispatches start both loads. The sources read above then deliver their
    // results.
    memberUseCase.dispatch(false)
    facilitiesUseCase.dispatch(false)
    selectedItemData.addSource(facilitiesSource) { facility ->
      LiveDataUtils.combine(selectedItemData, memberSource) { member ->
        if (facility != null && member != null) {
          LiveDataUtils.setValue(
              selectedItemData, when {
            // Success needs a non-empty facility list and non-null member data together.
            !facility.data.isNullOrEmpty() && member.data != null -> Resource.success(null)
            // The error message is the facility message if it is non-blank, otherwise the member
            // message if non-blank, otherwise the no-facility label. For example, a blank facility
            // message with a member message of "Timeout" yields "Timeout".
            !facility.isErrorEmpty() && !member.isErrorEmpty() ->
              Resource.error(
                  message = StringUtils.nullIfBlank(facility.message)
                      ?: StringUtils.nullIfBlank(member.message) ?: noFacilityLabel
              )
            else -> Resource.loading()
          }
          )
        }
      }
    }
    // Member results without data are ignored, so a failed reload keeps the last known member.
    memberData.addSource(memberSource) {
      if (it?.data != null) {
        LiveDataUtils.setValue(memberData, it.data)
      }
    }
    facilityListData.addSource(facilitiesSource) {
      // Only non-empty lists replace the current value. An empty or failed result leaves the
      // previous list, or the initial empty list, in place.
      if (!it?.data.isNullOrEmpty()) {
        facilityListData.value = it?.data
      }
    }
    // facilityData becomes the facility whose id equals favoriteLocationId, or null when none
    // matches. Nothing is set while the list is empty or the member is null.
    facilityData.addSource(facilityListData) { facilities ->
      LiveDataUtils.combine(facilityData, memberData) { member ->
        if (!facilities.isNullOrEmpty() && member != null) {
          LiveDataUtils.setValue(
              facilityData, facilities.firstOrNull { facility ->
            facility.id == member.favoriteLocationId
          }
          )
        }
      }
    }
  }

  fun postFinish() {
    finishEventData.value = Event(Unit)
  }

  override fun onContinue() {
    // A retry is forced only for data still absent, so a loaded member or a loaded facility list
    // is not fetched again.
    if (memberData.value == null) {
      memberUseCase.dispatch(force = true, forceUpdate = true)
    }
    if (facilityListData.value.isNullOrEmpty()) {
      facilitiesUseCase.dispatch(force = true, forceUpdate = true)
    }
  }

  override fun onFacilitySelected(facility: Facility) {
    facilityEventData.value = Event(facility)
  }
}
