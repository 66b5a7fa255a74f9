/*
 * Backs an add-vehicle form: it loads state, color and make lookup lists from three use cases,
 * sorts them, and narrows the states to the chosen country. It records the user's picks and typed
 * values in LiveData fields and recomputes whether submit is allowed. submitVehicle sends the
 * collected values as a VehicleRequestBody, then fetches the vehicle list to find the saved
 * vehicle by its returned id. The three lookup responses are also merged into one loading or error
 * status for the screen. setVehicleId should run before submitVehicle, since both the request and
 * the follow-up fetch read vehicleId, which is -1 until it is set.
 */
package app.vehicle.add

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.ui.ActionDispatcher
import app.analytics.AnalyticsLogger
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import app.coupons2.CarMake
import app.coupons2.Resource
import app.coupons2.State
import app.coupons2.Vehicle
import app.flags.RepoAltFlagMapper
import app.flags.RepoFlagMapper
import app.geofence.GeoStatusUseCase
import app.helpers.Defaults
import app.util.LiveDataUtils
import app.vehicle.usecase.AddVehicleUseCase
import app.vehicle.usecase.VehiclesUseCase
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.requestbodies.VehicleRequestBody
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import java.util.Calendar
import javax.inject.Inject

@HiltViewModel
class AddVehicleViewModel @Inject constructor(
    private val statesUseCase: GeoStatusUseCase,
    private val colorsUseCase: RepoAltFlagMapper,
    private val makesUseCase: RepoFlagMapper,
    private val addVehicleUseCase: AddVehicleUseCase,
    private val analyticsHelper: AnalyticsLogger,
    private val vehiclesUseCase: VehiclesUseCase,
    private val context: Context
) : ViewModel(), AddVehicleContract, ActionDispatcher {
    // --- Analytics ---
    private var analyticsSent = false

    // --- Lookup data LiveData ---
    private val statesLive = statesUseCase.getResult()
    private val colorsLive = colorsUseCase.getResult()
    private val makesLive = makesUseCase.getResult()

    // --- Year input and default selection ---
    private val yearInput = MutableLiveData<String>()
    /**
     * Seeded in init from Defaults.defaultSelection() and never changed afterwards in this class.
     */
    private val _defaultSelection = MutableLiveData<List<CarMake>>()

    // --- Dynamic states logic (mediator combines countryId and statesLive) ---
    private val statesMediator = MediatorLiveData<List<CarMake>>()

    // --- Must come AFTER original source liveDatas ---
    private val _sortedColors: LiveData<List<CarMake>> =
        LiveDataUtils.transform(colorsLive) { it?.data?.sortedBy { c -> c.name } ?: emptyList() }
    /**
     * As with colors, a null resource or null data becomes an empty list rather than null, so
     * observers always get a list sorted by name.
     */
    private val _sortedMakes: LiveData<List<CarMake>> =
        LiveDataUtils.transform(makesLive) { it?.data?.sortedBy { m -> m.name } ?: emptyList() }

    /**
     * Filled once by loadYears during init.
     */
    private val _years = MutableLiveData<List<String>>()

    // --- Step and gated input ---
    private val step = MutableLiveData<Int>()

    /**
     * Stays null until setNickname receives a non-null value.
     */
    private val nickname = MutableLiveData<String?>()
    /**
     * These four ids are written only by selectLookupItem and stay null until the matching item is
     * chosen; submit stays disabled while any of them is null.
     */
    private val countryId = MutableLiveData<Int>()
    private val makeId = MutableLiveData<Int>()
    private val colorId = MutableLiveData<Int>()
    private val stateId = MutableLiveData<Int>()

    // --- Mediators for fallback, loading, and submit ---
    private val _statesResult = MediatorLiveData<Resource<List<State>>>()
    /**
     * Set to true only when the country, state, color and make ids are all non-null and both the
     * year and the nickname are non-blank. It is recomputed from those sources in init and forced
     * to false while a submit is in flight.
     */
    private val _submitEnabled = MediatorLiveData<Boolean>()
    /**
     * Emits true only while the combined lookup status is loading; any other status, or a null
     * value, gives false.
     */
    private val _statesReady = LiveDataUtils.transform(_statesResult) { it?.isLoading == true }

    /**
     * Receives the add-vehicle result as a source only during submitVehicle, and emits the saved
     * vehicle once it is found.
     */
    private val _vehicleSaveResult = MediatorLiveData<Event<Vehicle>>()
    private val _loading = MutableLiveData<Boolean>()
    /**
     * The inverse of _loading, where a null value counts as not loading.
     */
    private val _notLoading = LiveDataUtils.transform(_loading) { it != true }

    // --- LiveData for UI effects ---
    private val _errorEvent = MutableLiveData<Event<String>>()
    private val _successEvent = MutableLiveData<Event<Unit>>()

    // --- Public LiveData accessors ---
    override val currentStep: LiveData<Int>
        get() = step
    override val notLoading: LiveData<Boolean>
        get() = _notLoading

    /**
     * currentStep, stepProgress, stepCount, stepState and stepIndex all return the same step
     * LiveData, so they always emit identical values.
     */
    override val stepProgress: LiveData<Int>
        get() = step
    override val sortedColors: LiveData<List<CarMake>>
        get() = _sortedColors
    override val stepCount: LiveData<Int>
        get() = step
    override val stepState: LiveData<Int>
        get() = step
    override val stepIndex: LiveData<Int>
        get() = step
    override val sortedMakes: LiveData<List<CarMake>>
        get() = _sortedMakes
    override val years: LiveData<List<String>>
        get() = _years
    /**
     * Empty until both the states list and a country id have arrived.
     */
    override val stateOptions: LiveData<List<CarMake>>
        get() = statesMediator
    override val defaultSelection: LiveData<List<CarMake>>
        get() = _defaultSelection
    val loading: LiveData<Boolean>
        get() = _loading
    val submitEnabled: LiveData<Boolean>
        get() = _submitEnabled
    val errorEvent: LiveData<Event<String>>
        get() = _errorEvent
    val successEvent: LiveData<Event<Unit>>
        get() = _successEvent
    val statesResult: LiveData<Resource<List<State>>>
        get() = _statesResult
    val vehicleSaveResult: LiveData<Event<Vehicle>>
        get() = _vehicleSaveResult
    override val statesReady: LiveData<Boolean>
        get() = _statesReady

    // --- Public input handlers ---
    override fun setNickname(value: String?) {
        // Null input is ignored, so this method cannot reset the nickname to null; a blank string
        // still gets through and keeps submit disabled.
        value?.let {
            LiveDataUtils.set(nickname, value)
        }
    }

    override fun setYearInput(year: String) {
        LiveDataUtils.set(yearInput, year)
    }

    /**
     * Routes the id by the item's type string. State options built in init are tagged "State", so
     * picking one sets stateId; any other type string throws.
     */
    override fun selectLookupItem(model: CarMake) {
        val id = model.id
        val type = model.type
        when (type) {
            "Country" -> LiveDataUtils.set(countryId, id)
            "State" -> LiveDataUtils.set(stateId, id)
            "CarMake" -> LiveDataUtils.set(makeId, id)
            "Color" -> LiveDataUtils.set(colorId, id)
            else -> throw IllegalArgumentException("LookUp Api Model not recognized")
        }
    }

    init {
        // Init all input fields
        step.value = 0
        _loading.value = false
        _submitEnabled.value = false
        // Gives observers a value before any of the three lookups has reported.
        _statesResult.value = Resource.success()
        nickname.value = null
        _defaultSelection.value = Defaults.defaultSelection()

        loadYears()
        // The lookups are dispatched before the combining observers below are attached.
        refreshLookupData()

        // Combine the states, colors and makes resources into one overall lookup status
        LiveDataUtils.observe(_statesResult, statesLive) { statesRes ->
            val statesResource = statesRes
            // The nested callbacks capture the latest states and colors values, so the innermost
            // block sees all three resources together.
            LiveDataUtils.observe(_statesResult, colorsLive) { colorsRes ->
                val colorsResource = colorsRes
                LiveDataUtils.observe(_statesResult, makesLive) { makesRes ->
                    val makesResource = makesRes
                    // Until every resource has emitted, the combined status is left unchanged.
                    val allResources = listOf<Resource<List<*>>?>(statesResource, colorsResource, makesResource)
                    if (allResources.contains(null)) return@observe
                    // A single error wins over everything else: if makes fails while states and
                    // colors succeed, the whole status becomes error.
                    if (allResources.any { it!!.isError }) {
                        LiveDataUtils.set(_statesResult, Resource.error())
                        return@observe
                    }
                    // Loading is set only when all three are loading. For example, states loading
                    // while colors and makes succeed leaves the previous status in place.
                    if (allResources.all { it!!.isLoading }) {
                        LiveDataUtils.set(_statesResult, Resource.loading())
                        return@observe
                    }
                    // Success requires non-empty data in all three; one empty or null list keeps
                    // the previous status.
                    if (allResources.all { it!!.data?.isNotEmpty() == true }) {
                        LiveDataUtils.set(_statesResult, Resource.success(null))
                        return@observe
                    } else {
                        return@observe
                    }
                }
            }
        }

        // --- statesMediator logic ---
        statesMediator.addSource(statesLive) { statesRes ->
            val statesList = statesRes?.data
            // Filters the latest states list by the chosen country. For example, countryId 2 keeps
            // only states whose countryId is 2, each turned into a CarMake tagged "State" and
            // sorted by name; with no list or no country, the previous options stay.
            LiveDataUtils.observe(statesMediator, countryId) { cid ->
                if (statesList.isNullOrEmpty() || cid == null) {
                    return@observe
                }
                statesMediator.value = statesList
                    .filter { state -> state.countryId == cid }
                    .map { state ->
                        CarMake(
                            id = state.stateId,
                            name = state.name,
                            type = "State"
                        )
                    }
                    .sortedBy { state -> state.name }
            }
        }

        // --- submitEnabled mediator triggers ---
        _submitEnabled.addSource(countryId) { c ->
            LiveDataUtils.observe(_submitEnabled, stateId) { s ->
                LiveDataUtils.observe(_submitEnabled, colorId) { col ->
                    LiveDataUtils.observe(_submitEnabled, makeId) { m ->
                        LiveDataUtils.observe(_submitEnabled, yearInput) { y ->
                            LiveDataUtils.observe(_submitEnabled, nickname) { n ->
                                LiveDataUtils.set(
                                    _submitEnabled,
                                    listOf(c, s, col, m).all { x -> x != null } &&
                                            !y.isNullOrBlank() &&
                                            !n.isNullOrBlank()
                                )
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Builds 71 year strings, newest first: for a current year Y they run Y, Y-1 … Y-70.
     */
    private fun loadYears() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val yearsList = mutableListOf<String>()
        for (year in currentYear downTo (currentYear - 70)) {
            yearsList.add(year.toString())
        }
        _years.value = yearsList
    }

    /**
     * Asks all three lookup use cases to dispatch again; the combining observers set up in init
     * pick up their new results.
     */
    private fun refreshLookupData() {
        statesUseCase.dispatch(false)
        colorsUseCase.dispatch(false)
        makesUseCase.dispatch(false)
    }

    /**
     * Logs at most once per ViewModel instance; later calls are ignored even if their args differ.
     */
    fun trackCheckoutProgress(args: Bundle) {
        if (!analyticsSent) {
            analyticsSent = true
            analyticsHelper.logEvent(
                "checkout_progress",
                args
            )
        }
    }

    /**
     * Disables submit and shows loading before sending, so the request cannot be sent twice while
     * it runs.
     */
    fun submitVehicle() {
        LiveDataUtils.set(_submitEnabled, false)
        LiveDataUtils.set(_loading, true)
        _successEvent.value = Event(Unit)

        // Unset fields fall back to -1 for ids, 0 for the year and an empty nickname; vehicleId is
        // -1 unless setVehicleId ran first.
        val vehicleRequestBody = VehicleRequestBody(
            vehicleId.toLong(),
            makeId.value?.toLong() ?: -1,
            yearInput.value?.toInt() ?: 0,
            colorId.value?.toLong() ?: -1,
            stateId.value?.toLong() ?: -1,
            nickname.value ?: ""
        )


        // Each submit gets a new result LiveData from the use case.
        val addVehicleResultLiveData = addVehicleUseCase.addVehicle(vehicleRequestBody)

        // Loading results only keep the spinner on; error and success remove this source, so later
        // emissions from it are ignored.
        LiveDataUtils.observe(_vehicleSaveResult, addVehicleResultLiveData) { value ->
            if (value == null) return@observe
            when (value) {
                is AddVehicleResult.ErrorResult -> {
                    _vehicleSaveResult.removeSource(addVehicleResultLiveData)
                    // Falls back to the generic add-vehicle error string when the error carries no
                    // message.
                    val errorMessage = value.error.message
                        ?: context.getString(R.string.error_add_vehicle)
                    _errorEvent.value = Event(errorMessage)
                    LiveDataUtils.set(_loading, false)
                    LiveDataUtils.set(_submitEnabled, true)
                }
                is AddVehicleResult.Loading -> {
                    LiveDataUtils.set(_loading, true)
                }
                is AddVehicleResult.Success -> {
                    _vehicleSaveResult.removeSource(addVehicleResultLiveData)
                    // The success value is the id of the saved vehicle, which is matched against
                    // the fetched list below.
                    val id = value.value
                    viewModelScope.launch {
                        // The saved vehicle is looked up by the id returned from the save. If it
                        // is not in the fetched list, an error is posted and loading ends with
                        // submit enabled again.
                        val vehicles = vehiclesUseCase.fetchVehicles(vehicleId).data
                        val vehicle = vehicles?.find { it.id == id }
                        if (vehicle != null) {
                            _vehicleSaveResult.value = Event(vehicle)
                            LiveDataUtils.set(_loading, false)
                            LiveDataUtils.set(_submitEnabled, true)
                        } else {
                            _errorEvent.value = Event(context.getString(R.string.error_add_vehicle))
                            LiveDataUtils.set(_loading, false)
                            LiveDataUtils.set(_submitEnabled, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Used both in the request body and in the follow-up fetchVehicles call.
     */
    fun setVehicleId(id: Int) {
        vehicleId = id
    }

    /**
     * Repeats the three lookup requests; the merged status and the sorted lists update through the
     * observers set up in init.
     */
    override fun onRetry() {
        refreshLookupData()
    }
    /**
     * Read by submitVehicle; it stays at -1 until setVehicleId is called.
     */
    private var vehicleId = -1
}
