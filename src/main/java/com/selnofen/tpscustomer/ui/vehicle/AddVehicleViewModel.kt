/*
 * Backs the add-vehicle form. It loads state, color and make look-ups through their use cases,
 * keeps each user pick in LiveData, and submits the picks as a VehicleRequestBody. The init block
 * wires MediatorLiveData chains: createResult reflects the combined look-up status, filteredStates
 * follows the chosen country, and loading turns true once every field is filled. onAddVehicleClick
 * sends the request. On success it fetches the vehicle list in viewModelScope, finds the new
 * vehicle by its returned id and publishes it as a one-shot Event. Failures become an
 * error-message Event.
 */
package com.selnofen.tpscustomer.ui.vehicle

import analytics.AnalyticsHelper
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cards.CardSelectionListener
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.requestbodies.VehicleRequestBody
import app.event.Event
import common.Result
import forms.VehicleFormListener
import kotlinx.coroutines.launch
import app.util.LiveDataUtils
import location.CountryList
import lookups.ColorsUseCase
import lookups.MakesUseCase
import model.FacilityOption
import model.PickerOption
import app.coupons2.Resource
import app.coupons2.Vehicle
import states.StatesUseCase
import vehicles.AddVehicleUseCase
import vehicles.VehiclesUseCase
import java.util.Calendar

class AddVehicleViewModel(
    private val statesUseCase: StatesUseCase,
    private val colorsUseCase: ColorsUseCase,
    private val makesUseCase: MakesUseCase,
    private val addVehicleUseCase: AddVehicleUseCase,
    private val analyticsHelper: AnalyticsHelper,
    private val vehiclesUseCase: VehiclesUseCase,
    private val context: Context
) : ViewModel(),
    VehicleFormListener, CardSelectionListener {
    /**
     * Guards trackCheckoutProgress so that the checkout_progress event is logged at most once per
     * ViewModel instance, however often the method is called.
     */
    private var analyticsSent = false;

    fun trackCheckoutProgress(args: Bundle) {
        if (!analyticsSent) {
            analyticsSent = true;
            analyticsHelper.logEvent("checkout_progress", args)
        }
    }

    /**
     * Each look-up is a resource LiveData owned by its use case. resetLookUps triggers the loads
     * that fill these three.
     */
    private val states: LiveData<Resource<List<FacilityOption>>> =
        statesUseCase.resourceAsLiveData()
    private val colors: LiveData<Resource<List<PickerOption>>> =
        colorsUseCase.resourceAsLiveData()
    private val makes: LiveData<Resource<List<PickerOption>>> =
        makesUseCase.resourceAsLiveData()

    // LookUps
    private val selectedYear: MutableLiveData<String> = MutableLiveData()
    /**
     * Filled once in init from CountryList.countries and never changed afterwards by this class.
     */
    override val countries: MutableLiveData<List<PickerOption>> =
        MutableLiveData()
    private val filteredStates =
        MediatorLiveData<List<PickerOption>>()
    /**
     * Sorts the loaded colors by name. A null resource or null data yields an empty list, so the
     * picker never receives null.
     */
    override val colorOptions: LiveData<List<PickerOption>> =
        LiveDataUtils.map(
            colors
        ) { colors: Resource<List<PickerOption>>? ->
            colors?.data?.sortedWith(
                NameComparator()
            ) ?: emptyList()
        }
    /**
     * Same as colorOptions but for car makes, sorted with MakeNameComparator. A missing resource
     * or missing data gives an empty list.
     */
    override val makeOptions: LiveData<List<PickerOption>> =
        LiveDataUtils.map(
            makes
        ) { makes: Resource<List<PickerOption>>? ->
            makes?.data?.sortedWith(
                MakeNameComparator()
            ) ?: emptyList()
        }
    /**
     * Filled once in init by loadYears with year strings, newest first.
     */
    override val years: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Set to 0 in init. The make, make-or-state, state and color index getters below all return
     * this same LiveData.
     */
    override val selectedCountryIndex: MutableLiveData<Int> = MutableLiveData()
    override val selectedMakeIndex: LiveData<Int>
        get() = selectedCountryIndex
    override val selectedMakeOrStateIndex: LiveData<Int>
        get() = selectedCountryIndex
    override val selectedStateIndex: LiveData<Int>
        get() = selectedCountryIndex
    override val selectedColorIndex: LiveData<Int>
        get() = selectedCountryIndex
    /**
     * Stays null until onModelChanged receives a non-null model. Null here keeps the form
     * incomplete in updateStateSelection.
     */
    private val selectedModel: MutableLiveData<String?> = MutableLiveData()
    /**
     * These four ids are set only through onLookUpSelected. Until a pick arrives each holds no
     * value, which updateStateSelection treats as incomplete and the request turns into -1.
     */
    private val selectedCountryId: MutableLiveData<Int> = MutableLiveData()
    private val selectedMakeId: MutableLiveData<Int> = MutableLiveData()
    private val selectedColorId: MutableLiveData<Int> = MutableLiveData()
    private val selectedStateId: MutableLiveData<Int> = MutableLiveData()
    /**
     * Read-only view of filteredStates, which filterStatesByCountry fills.
     */
    override val filteredStates2: LiveData<List<PickerOption>>
        get() = filteredStates

    // Form
    private val createResult: MediatorLiveData<Resource<Unit>> = MediatorLiveData()
    /**
     * True once every look-up, the year and the model are filled in (see updateStateSelection).
     * onAddVehicleClick sets it false while a submit runs and true again when the submit ends.
     */
    private val loading: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * True only while createResult reports in progress. A null resource counts as not busy.
     */
    override val isBusy: LiveData<Boolean> =
        LiveDataUtils.map(
            getCreateResult()
        ) { it: Resource<Unit>? -> it?.isInProgress() == true }
    /**
     * Wraps the created vehicle in an Event so an observer handles it once, not again after a
     * configuration change.
     */
    private val submitResult: MediatorLiveData<Event<Vehicle>> = MediatorLiveData()
    private val submitting: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * False only while submitting is true. A null value maps to enabled.
     */
    override val isSubmitEnabled: LiveData<Boolean> =
        LiveDataUtils.map(
            getSubmitting()
        ) { it: Boolean? -> it != true }
    /**
     * Both are Events so each error message and each navigation is consumed once.
     */
    private val errorMessage: MutableLiveData<Event<String>> = MutableLiveData()
    private val navigateEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    /**
     * Stays -1 until setVehicleId is called. It is sent as the first request field and used to
     * fetch vehicles after success.
     */
    private var vehicleId = -1;

    /**
     * Re-runs the three look-up loads. The new results flow through the same LiveData chains built
     * in init.
     */
    override fun resetLookUpsOnRefresh() {
        resetLookUps()
    }

    /**
     * Defaults are set first, so observers see a loading createResult, a false loading flag and
     * submitting false before any look-up source emits.
     */
    init {
        // Defaults
        selectedCountryIndex.value = 0
        submitting.value = false
        loading.value = false
        createResult.value = Resource.loading()

        loadYears()
        selectedModel.value = null
        countries.value = CountryList.countries

        resetLookUps()

        // Combine the states of all look-ups into a single resource
        LiveDataUtils.replaceSource(
            createResult,
            states
        ) { statesResource: Resource<List<FacilityOption>>? ->
            LiveDataUtils.replaceSource(
                createResult,
                colors
            ) { colorsResource: Resource<List<PickerOption>>? ->
                LiveDataUtils.replaceSource(
                    createResult,
                    makes
                ) { makesResource: Resource<List<PickerOption>>? ->
                    val resources = listOf(statesResource, colorsResource, makesResource)
                    // Nothing is decided until all three look-ups have emitted at least once. The
                    // innermost lambda closes over the latest states and colors values.
                    if (!resources.contains(null)) {
                        when {
                            // An error in any look-up wins. For example, states success, colors
                            // error and makes loading gives error.
                            resources.any { it!!.isError() } ->
                                LiveDataUtils.update(createResult, Resource.error())
                            // Loading is reported only when all three are loading. A mix that
                            // matches no branch leaves createResult at its previous value, for
                            // example one loaded and two still loading.
                            resources.all { it!!.isLoading() } ->
                                LiveDataUtils.update(createResult, Resource.loading())
                            // Success needs every look-up list to be non-empty. An empty list from
                            // any look-up also leaves createResult unchanged.
                            resources.all { !it!!.data.isNullOrEmpty() } ->
                                LiveDataUtils.update(createResult, Resource.success(null))
                        }
                    }
                }
            }
        }
        // Each states emission rebuilds the country filter, so filteredStates uses the newest
        // state list.
        filteredStates.addSource(
            states
        ) { resource: Resource<List<FacilityOption>>? ->
            filterStatesByCountry(
                this, resource
            )
        }
        // Each country pick rebuilds the completeness chain with that countryId captured.
        loading.addSource(selectedCountryId) { countryId: Int? ->
            updateStateSelection(
                this, countryId
            )
        }
    }

    /**
     * A null model is ignored, so the previously entered model is kept.
     */
    override fun onModelChanged(model: String?) {
        if (model == null) return
        LiveDataUtils.update(selectedModel, model)
    }

    override fun onYearChanged(year: String) {
        LiveDataUtils.update(selectedYear, year)
    }

    /**
     * Routes a pick by its type string to the matching id. An unknown type throws
     * IllegalArgumentException, so any new picker type must be handled here.
     */
    override fun onLookUpSelected(lookUpModel: PickerOption) {
        val lookUpId = lookUpModel.id
        when (lookUpModel.type) {
            "Country" -> {
                LiveDataUtils.update(selectedCountryId, lookUpId)
            }
            "State" -> {
                LiveDataUtils.update(selectedStateId, lookUpId)
            }
            "Color" -> {
                LiveDataUtils.update(selectedColorId, lookUpId)
            }
            "CarMake" -> {
                LiveDataUtils.update(selectedMakeId, lookUpId)
            }
            else -> {
                throw IllegalArgumentException(
                    "LookUp Api Model not recognized"
                )
            }
        }
    }

    /**
     * Triggers all three look-up loads. Results arrive through the resource LiveData fields read
     * above, not as return values.
     */
    private fun resetLookUps() {
        statesUseCase.execute(false)
        colorsUseCase.execute(false)
        makesUseCase.execute(false)
    }

    /**
     * Order of steps: the add action is blocked (loading false, submitting true) and the
     * navigation event is fired before the request is even built.
     */
    fun onAddVehicleClick() {
        LiveDataUtils.update(loading, false)
        LiveDataUtils.update(submitting, true)
        navigateEvent.value = Event(Unit)
        // Unset picks fall back to -1 ids, year 0 and an empty model. toInt throws
        // NumberFormatException on a non-numeric year. Years from loadYears are always digits.
        val request = VehicleRequestBody(
            vehicleId,
            selectedMakeId.value?.toLong() ?: -1L,
            selectedYear.value?.toInt() ?: 0,
            selectedColorId.value?.toLong() ?: -1L,
            selectedStateId.value?.toLong() ?: -1L,
            selectedModel.value ?: ""
        )
        val result = addVehicleUseCase.addVehicle(request)
        // submitResult observes the use-case result. Loading keeps submitting true. Error or
        // Success detaches the source, so later emissions from it are ignored.
        LiveDataUtils.replaceSource(
            submitResult,
            result
        ) { status: Result<Long>? ->
            if (status == null) return@replaceSource
            if (status is Result.Loading) {
                LiveDataUtils.update(submitting, true)
            } else if (status is Result.Error) {
                submitResult.removeSource(result)
                // If the exception carries no message, the generic error string from resources is
                // shown instead.
                var message = status.exception.message
                if (message == null) {
                    message = context.getString(R.string.error_generic)
                }
                errorMessage.value = Event(message)
                LiveDataUtils.update(submitting, false)
                // Setting loading back to true makes the form usable again after a failed submit.
                LiveDataUtils.update(loading, true)
            } else if (status is Result.Success) {
                submitResult.removeSource(result)
                val newVehicleId = status.data
                // The new vehicle is looked up by the returned id; if it is not found, the generic
                // error is shown and the form is enabled again.
                viewModelScope.launch {
                    val vehiclesResource = vehiclesUseCase.getVehicles(vehicleId)
                    val vehicle = vehiclesResource.data?.firstOrNull { it.id == newVehicleId }
                    if (vehicle != null) {
                        submitResult.value = Event(vehicle)
                    } else {
                        errorMessage.value = Event(context.getString(R.string.error_generic))
                    }
                    // Runs whether or not the vehicle was found, so the form always leaves the
                    // submitting state after a successful call.
                    LiveDataUtils.update(submitting, false)
                    LiveDataUtils.update(loading, true)
                }
            }
        }
    }

    /**
     * Builds the year list from the current year down to 70 years earlier, both ends included,
     * giving 71 entries. For a current year N the list is N, N-1, …, N-70.
     */
    private fun loadYears() {
        val maxAge = 70
        val now = Calendar.getInstance()[Calendar.YEAR]
        val yearInt = now - maxAge
        val list = ArrayList<String>()
        for (i in now downTo yearInt) {
            val year = i.toString()
            list.add(year)
        }
        years.value = list
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getErrorMessage(): LiveData<Event<String>> {
        return errorMessage
    }

    fun getSubmitResult(): LiveData<Event<Vehicle>> {
        return submitResult
    }

    fun getSubmitting(): LiveData<Boolean> {
        return submitting
    }

    fun getNavigateEvent(): LiveData<Event<Unit>> {
        return navigateEvent
    }

    fun getCreateResult(): LiveData<Resource<Unit>> {
        return createResult
    }

    /**
     * The value passed as vin is stored as vehicleId. It is sent as the request's first field and
     * passed to getVehicles after success.
     */
    fun setVehicleId(vin: Int) {
        this.vehicleId = vin
    }

    /**
     * Re-attaches selectedCountryId with the newly emitted state list captured. On each country
     * pick it keeps the states whose countryId matches, turns them into State-type PickerOptions
     * and sorts them by name. Missing or empty states, or a null country, leave filteredStates
     * unchanged.
     */
    private fun filterStatesByCountry(
        viewModel: AddVehicleViewModel,
        statesResource: Resource<List<FacilityOption>>?
    ) {
        val states = statesResource?.data
        LiveDataUtils.replaceSource(
            viewModel.filteredStates,
            viewModel.selectedCountryId
        ) { countryId: Int? ->
            if (states != null && states.isNotEmpty() && countryId != null) {
                viewModel.filteredStates.value = states.filter {
                    it.countryId == countryId
                }.map {
                    PickerOption(it.id, it.name, "State")
                }.sortedWith(StateNameComparator())
            }
        }
    }

    // Enables the form once every look-up is chosen and year and model are filled in
    private fun updateStateSelection(viewModel: AddVehicleViewModel, countryId: Int?) {
        // Each level re-attaches the next source, so the innermost lambda sees the latest state,
        // color, make, year and model. It also sees the countryId captured when this method ran.
        LiveDataUtils.replaceSource(
            viewModel.loading,
            viewModel.selectedStateId
        ) { stateId: Int? ->
            LiveDataUtils.replaceSource(
                viewModel.loading,
                viewModel.selectedColorId
            ) { colorId: Int? ->
                LiveDataUtils.replaceSource(
                    viewModel.loading,
                    viewModel.selectedMakeId
                ) { makeId: Int? ->
                    LiveDataUtils.replaceSource(
                        viewModel.loading,
                        viewModel.selectedYear
                    ) { year: String? ->
                        LiveDataUtils.replaceSource(
                            viewModel.loading,
                            viewModel.selectedModel
                        ) { model: String? ->
                            val isLookUpSelected = !listOf(
                                countryId,
                                stateId,
                                colorId,
                                makeId
                            ).contains(null)
                            // True only when all four ids are non-null and both year and model are
                            // non-blank. A model of only spaces keeps it false.
                            val loading = isLookUpSelected &&
                                !year.isNullOrBlank() &&
                                !model.isNullOrBlank()
                            LiveDataUtils.update(viewModel.loading, loading)
                        }
                    }
                }
            }
        }
    }
}
