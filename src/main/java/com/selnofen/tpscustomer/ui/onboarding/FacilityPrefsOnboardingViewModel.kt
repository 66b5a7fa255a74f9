/*
 * Coordinates the facility-preference onboarding step. It combines the facilities and member
 * results from their use cases into one loading state and picks the member's preferred facility as
 * the default selection. Mediators are wired in init, after the initial values are set and the
 * non-forced refreshes are requested. Two handlers re-register a second source with a closure over
 * the latest value of the first source, so each combined result sees both. Card taps and finish()
 * post Event values for the UI to observe.
 */
package com.selnofen.tpscustomer.ui.onboarding

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Resource
import com.selnofen.tpscustomer.R
import db.FacilitiesUseCase
import app.event.Event
import app.member.MemberUseCase
import lc.CardSelectionListener
import xb.ErrorMessages
import app.util.LiveDataUtils

class FacilityPrefsOnboardingViewModel(private val memberUseCase: MemberUseCase,
                                       private val facilitiesUseCase: FacilitiesUseCase,
                                       context: Context
): ViewModel(), CardSelectionListener, OnboardingStep {

    private val selectedFacilityData = MediatorLiveData<Facility?>()
    private val facilitiesData = MediatorLiveData<List<Facility>?>()
    private val memberData = MediatorLiveData<Member?>()
    private val loadingData = MediatorLiveData<Resource<Unit>>()

    val loading: LiveData<Resource<Unit>> = loadingData
    val isLoaded: LiveData<Boolean> = loading.map { it.isSuccess }

    private val facilityResults = facilitiesUseCase.facilities
    private val memberResult = memberUseCase.member

    private val errorMessage = context.getString(R.string.location_onboarding_error_message)

    private val finishedData = MutableLiveData<Event<Unit>>()
    val finished: LiveData<Event<Unit>> = finishedData

    private val facilityChosenData = MutableLiveData<Event<Facility>>()
    val facilityChosen: LiveData<Event<Facility>> = facilityChosenData

    val selectedFacility: LiveData<Facility?> = selectedFacilityData

    init {
        // Seeding an empty list and a loading state means observers see loading before any result
        // arrives.
        facilitiesData.value = emptyList()
        loadingData.value = Resource.loading()

        memberUseCase.refresh(false)
        facilitiesUseCase.refresh(false)

        loadingData.addSource(facilityResults, ::onFacilitiesResult)
        memberData.addSource(memberResult, ::onMemberResult)
        facilitiesData.addSource(facilityResults, ::onFacilitiesLoaded)
        selectedFacilityData.addSource(facilitiesData, ::selectDefaultFacility)
    }

    private fun onFacilitiesResult(facilityResult: Resource<List<Facility>>?) {
        // Re-registers the member source so it sees the latest facility result
        LiveDataUtils.replaceSource(loadingData, memberResult) { memberResource ->
            if (facilityResult != null && memberResource != null) {
                val loadingState: Resource<Unit> = when {
                    // The checks run in order. Success needs a non-empty facility list and member
                    // data. Otherwise, once neither result is still loading, an error carries the
                    // first extracted message or the fallback string. For example, facilities that
                    // finish with an empty list while the member has loaded give an error, not
                    // success.
                    !facilityResult.data.isNullOrEmpty() && memberResource.data != null -> Resource.success(null)
                    !facilityResult.isLoading && !memberResource.isLoading ->
                        Resource.error(message = ErrorMessages.extract(facilityResult.message)
                          ?: ErrorMessages.extract(memberResource.message)
                          ?: errorMessage)
                    else -> Resource.loading()
                }
                LiveDataUtils.updateValue(loadingData, loadingState)
            }
        }
    }

    private fun onMemberResult(memberResource: Resource<Member>?) {
        // Results without data are skipped, so memberData keeps the last known member.
        if (memberResource != null && memberResource.data != null) {
            LiveDataUtils.updateValue(memberData, memberResource.data)
        }
    }

    private fun onFacilitiesLoaded(facilityResult: Resource<List<Facility>>?) {
        // Null or empty results are ignored, so the list keeps its earlier value, which starts as
        // the empty list set in init.
        if (!facilityResult?.data.isNullOrEmpty()) {
            facilitiesData.value = facilityResult!!.data
        }
    }

    private fun selectDefaultFacility(facilities: List<Facility>?) {
        LiveDataUtils.replaceSource(selectedFacilityData, memberData) { member ->
            if (!facilities.isNullOrEmpty() && member != null) {
                // Posts null when no facility id matches preferredFacilityId, which clears any
                // previous default.
                LiveDataUtils.updateValue(
                        selectedFacilityData,
                        facilities.firstOrNull { it.id == member.preferredFacilityId }
                )
            }
        }
    }

    /** @see [OnboardingStep.onShown] */
    override fun onShown() {
        // Forced refreshes are requested only for data still missing when the step is shown.
        if (memberData.value == null) memberUseCase.refresh(true, true)
        val facilities = facilitiesData.value
        if (facilities.isNullOrEmpty()) facilitiesUseCase.refresh(true, true)
    }

    /** @see [CardSelectionListener.onCardSelected] */
    override fun onCardSelected(facility: Facility) {
        // Each selection posts a new Event, even when the same facility is chosen again.
        facilityChosenData.value = Event(facility)
    }

    fun finish() {
        finishedData.value = Event(Unit)
    }

}
