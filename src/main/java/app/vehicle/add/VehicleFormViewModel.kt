/*
 * Edits one saved vehicle. It loads the customer's vehicles and three lookup lists (states,
 * colors, makes), then gives the form sorted lists and picker indices through the contract. The
 * init block wires MediatorLiveData chains: makeModelsResult sums up the three lookup loads,
 * validationResult fills in the pickers once the vehicle and all lists are present, statesSource
 * filters states by the chosen country, and saveEnabled compares the form's choices with the
 * loaded vehicle. Input arrives through setNickname, setYearInput and selectLookupItem.
 * saveVehicle and deleteVehicle call the use cases and report through updateResult, deleteResult,
 * errorMessage and isLoading.
 */
package app.vehicle.add

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.ui.ActionDispatcher
import app.coupons2.CarMake
import app.coupons2.Resource
import app.coupons2.Vehicle
import app.flags.RepoAltFlagMapper
import app.flags.RepoFlagMapper
import app.geofence.GeoStatusUseCase
import app.helpers.Defaults
import app.session.PreferenceStorage
import app.util.LiveDataUtils
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import app.vehicle.usecase.DeleteVehicleUseCase
import app.vehicle.usecase.UpdateVehicleUseCase
import app.vehicle.usecase.VehiclesUseCase
import com.selnofen.tpscustomer.api.requestbodies.VehicleRequestBody
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class VehicleFormViewModel @Inject constructor(
  private val statesUseCase: GeoStatusUseCase,
  private val colorsUseCase: RepoAltFlagMapper,
  private val makesUseCase: RepoFlagMapper,
  private val updateVehicleUseCase: UpdateVehicleUseCase,
  private val deleteVehicleUseCase: DeleteVehicleUseCase,
  private val vehiclesUseCase: VehiclesUseCase,
  private val context: Context,
  private val preferenceStorage: PreferenceStorage
) : ViewModel(), AddVehicleContract, ActionDispatcher {

  /**
   * Lookup results as the use cases expose them; they fill after loadLookups dispatches, and
   * onRetry dispatches again.
   */
  private val states = statesUseCase.getResult()
  private val colors = colorsUseCase.getResult()
  private val makes = makesUseCase.getResult()
  /**
   * Year text from the form; saveEnabled compares it as a string with vehicle.year, and
   * saveVehicle parses it with toInt.
   */
  private val year = MutableLiveData<String>()

  /**
   * Starts as Defaults.defaultSelection() and is exposed as defaultSelection.
   */
  val warning: MutableLiveData<List<CarMake>> = MutableLiveData()

  /**
   * States of the chosen country, typed "State" so that selectLookupItem routes a pick from this
   * list to stateId.
   */
  val statesSource = MediatorLiveData<List<CarMake>>()

  /**
   * A null resource or null data gives an empty list, so the pickers never receive null.
   */
  override val sortedColors: LiveData<List<CarMake>> =
    LiveDataUtils.map(colors) {
      it?.data?.sortedBy { color -> color.name } ?: emptyList()
    }
  override val sortedMakes: LiveData<List<CarMake>> =
    LiveDataUtils.map(makes) {
      it?.data?.sortedBy { make -> make.name } ?: emptyList()
    }
  /**
   * Filled once in init by populateYears.
   */
  override val years: MutableLiveData<List<String>> = MutableLiveData()
  /**
   * Set only by the validationResult chain: makeIndex is 0 for country 1 and 1 otherwise,
   * yearIndex is the state's position, selectedModelIndex the color's, colorIndex the make's, and
   * vehicleAge the position in years.
   */
  val makeIndex: MutableLiveData<Int> = MutableLiveData()
  val yearIndex: MutableLiveData<Int> = MutableLiveData()
  val selectedModelIndex: MutableLiveData<Int> = MutableLiveData()
  val colorIndex: MutableLiveData<Int> = MutableLiveData()
  val vehicleAge: MutableLiveData<Int> = MutableLiveData()
  // The form's pickers read the lists and the chosen entries under the contract's names.
  override val defaultSelection: LiveData<List<CarMake>> get() = warning
  override val stateOptions: LiveData<List<CarMake>> get() = statesSource
  override val currentStep: LiveData<Int> get() = makeIndex
  override val stepProgress: LiveData<Int> get() = yearIndex
  override val stepCount: LiveData<Int> get() = selectedModelIndex
  override val stepState: LiveData<Int> get() = colorIndex
  override val stepIndex: LiveData<Int> get() = vehicleAge
  /**
   * True while makeModelsResult is loading, since sortedStates maps its isLoading flag.
   */
  override val statesReady: LiveData<Boolean> get() = sortedStates
  /**
   * Ids chosen in the form; while any is null, saveEnabled stays false.
   */
  private val licensePlate: MutableLiveData<String> = MutableLiveData()
  private val countryId: MutableLiveData<Int> = MutableLiveData()
  private val carMakeId: MutableLiveData<Int> = MutableLiveData()
  private val colorId: MutableLiveData<Int> = MutableLiveData()
  private val stateId: MutableLiveData<Int> = MutableLiveData()
  /**
   * Combined load status: loading at start, error if a lookup or the vehicle fetch fails, success
   * once all three lookup lists hold data.
   */
  val makeModelsResult = MediatorLiveData<Resource<List<CarMake>?>>()
  val saveEnabled = MediatorLiveData<Boolean>()

  val sortedStates: LiveData<Boolean> = LiveDataUtils.map(makeModelsResult) { it != null && it.isLoading }
  val updateResult = MediatorLiveData<Event<Any?>>()
  val deleteResult = MediatorLiveData<Event<Any?>>()
  val isLoading = MutableLiveData<Boolean>()
  /**
   * A null isLoading counts as false, so notLoading is true before any request.
   */
  override val notLoading: LiveData<Boolean> = LiveDataUtils.map(isLoading) { !(it ?: false) }
  val errorMessage = MutableLiveData<Event<String>>()
  val successMessage = MutableLiveData<Event<Unit>>()

  /**
   * Emits the plate number once, when the form fields are first filled in from the loaded vehicle.
   */
  val validationResult = MediatorLiveData<Event<String>>()
  private val selectedVehicle = MediatorLiveData<Vehicle?>()
  private val vehicleId = MutableLiveData<Long>()

  /**
   * isLoading and saveEnabled start false, and makeModelsResult starts loading before any chain
   * can emit.
   */
  init {
    isLoading.value = false
    saveEnabled.value = false
    makeModelsResult.value = Resource.loading(null)
    populateYears()
    loadVehicle()

    licensePlate.value = null
    warning.value = Defaults.defaultSelection()

    loadLookups()

    // The three binds nest so the innermost block holds the current states, colors and makes
    // resources together. The checks run in order, so an error in any one wins over loading. For
    // example, states in error and colors loading gives error.
    LiveDataUtils.bind(makeModelsResult, states) { statesData ->
      LiveDataUtils.bind(makeModelsResult, colors) { colorsData ->
        LiveDataUtils.bind(makeModelsResult, makes) { makesData ->
          val statesColorsMakesList = listOf<Resource<List<*>>?>(statesData, colorsData, makesData)
          // Until all three have emitted, nothing changes; the !! checks below depend on this
          // return.
          if (statesColorsMakesList.contains(null)) {
            return@bind
          }
          if (statesColorsMakesList.any { it!!.isError }) {
            LiveDataUtils.set(makeModelsResult, Resource.error())
            return@bind
          }
          if (statesColorsMakesList.all { it!!.isLoading }) {
            LiveDataUtils.set(makeModelsResult, Resource.loading(null))
            return@bind
          }
          // Any list without data leaves makeModelsResult as it was instead of reporting success.
          if (statesColorsMakesList.any { it!!.data.isNullOrEmpty() }) {
            return@bind
          }
          LiveDataUtils.set(makeModelsResult, Resource.success(null))
        }
      }
    }

    // Filling in the fields waits for a vehicle and three non-empty lists. It then removes all
    // four sources, so it runs once and later list updates do not overwrite the user's picks.
    validationResult.addSource(selectedVehicle) { vehicle ->
      LiveDataUtils.bind(validationResult, sortedMakes) { listCarMake ->
        LiveDataUtils.bind(validationResult, sortedColors) { listColors ->
          LiveDataUtils.bind(validationResult, statesSource) { listStates ->
            if (vehicle != null &&
                !listCarMake.isNullOrEmpty() &&
                !listColors.isNullOrEmpty() &&
                !listStates.isNullOrEmpty()
            ) {
              // indexOfFirst gives -1 when the vehicle's id is missing from the list.
              LiveDataUtils.set(yearIndex, listStates.indexOfFirst { it.id == vehicle.stateId })
              LiveDataUtils.set(selectedModelIndex, listColors.indexOfFirst { it.id == vehicle.colorId })
              LiveDataUtils.set(makeIndex, if (vehicle.countryId == 1) 0 else 1)
              LiveDataUtils.set(colorIndex, listCarMake.indexOfFirst { it.id == vehicle.carMakeId })
              // years starts at the current year and counts down, so a vehicle five years old gets
              // position 5. A gap over 70 would fall past the 71 entries and becomes 0.
              val year = Calendar.getInstance().get(Calendar.YEAR) - vehicle.year
              LiveDataUtils.set(vehicleAge, if (year <= 70) year else 0)
              validationResult.value = Event(vehicle.plateNumber)
              validationResult.removeSource(selectedVehicle)
              validationResult.removeSource(sortedMakes)
              validationResult.removeSource(sortedColors)
              validationResult.removeSource(statesSource)
            }
          }
        }
      }
    }

    // Rebuilds whenever the states or countryId change. With no country chosen or no states
    // loaded, the old list stays.
    statesSource.addSource(states) { listResource ->
      val stateList = listResource?.data
      LiveDataUtils.bind(statesSource, countryId) { countryId ->
        if (!stateList.isNullOrEmpty() && countryId != null) {
          statesSource.value =
            stateList
              .filter { state -> state.countryId == countryId }
              .map { CarMake(it.stateId, it.name, "State") }
              .sortedBy { it.name }
        }
      }
    }

    // Here it is the countryId; every later bind adds one more field, so any change to a field
    // runs the check again.
    saveEnabled.addSource(countryId) {
      LiveDataUtils.bind(saveEnabled, stateId) { stat ->
        LiveDataUtils.bind(saveEnabled, colorId) { colr ->
          LiveDataUtils.bind(saveEnabled, carMakeId) { carm ->
            LiveDataUtils.bind(saveEnabled, year) { yr ->
              LiveDataUtils.bind(saveEnabled, licensePlate) { plt ->
                LiveDataUtils.bind(saveEnabled, selectedVehicle) { vehicle ->
                  if (vehicle == null) {
                    return@bind
                  }
                  val vehic = listOf(it, stat, colr, carm)
                  // Country, state, color and make must be set, and year and plate must not be
                  // blank.
                  val semiValid = vehic.none { prop -> prop == null } && yr.isNullOrBlank().not() && plt.isNullOrBlank().not()
                  if (semiValid) {
                    // Saving is only enabled when some field differs from the loaded vehicle.
                    LiveDataUtils.set(
                      saveEnabled,
                      vehicle.countryId != it ||
                        vehicle.stateId != stat ||
                        (colr != null && vehicle.colorId != colr) ||
                        (carm != null && vehicle.carMakeId != carm) ||
                        vehicle.year.toString() != yr ||
                        vehicle.plateNumber != plt)
                    return@bind
                  }
                  // A missing field disables saving.
                  LiveDataUtils.set(saveEnabled, false)
                }
              }
            }
          }
        }
      }
    }
  }

  private fun loadLookups() {
    statesUseCase.dispatch(false)
    colorsUseCase.dispatch(false)
    makesUseCase.dispatch(false)
  }

  /**
   * Lists the current year back to 70 years earlier: 71 strings, newest first.
   */
  private fun populateYears() {
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val minYear = currentYear - 70
    val years = mutableListOf<String>()
    for (year in currentYear downTo minYear) {
      years.add(year.toString())
    }
    this.years.value = years
  }

  /**
   * On success the vehicle whose id equals vehicleId at that moment is chosen. If vehicleId is not
   * yet set or no vehicle matches, selectedVehicle becomes null, which keeps the fill-in and save
   * chains waiting. A failed fetch sets makeModelsResult to error with the default message.
   */
  private fun loadVehicle() {
    makeModelsResult.value = Resource.loading(null)
    viewModelScope.launch {
      val result = vehiclesUseCase.fetchVehicles(preferenceStorage.customerId)
      if (result.isSuccess) {
          val vehicle = result.data?.firstOrNull { it.id == vehicleId.value }
          LiveDataUtils.set(selectedVehicle, vehicle)
      } else {
          makeModelsResult.value = Resource.error(message = context.getString(R.string.error_message_default))
      }
    }
  }

  // region Contract implementations

  override fun setNickname(plate: String?) {
      // A null plate is ignored and keeps the earlier value. An empty or blank plate is stored,
      // and saveEnabled then treats it as missing.
      if(plate == null) return
      LiveDataUtils.set(licensePlate,plate)
  }

  override fun setYearInput(year: String) {
    LiveDataUtils.set(this.year, year)
  }

  override fun onRetry() {
    loadLookups()
  }

  /**
   * The type string picks the target id; a "Country" pick also refilters statesSource and rechecks
   * saveEnabled. Any other type throws.
   */
  override fun selectLookupItem(model: CarMake) {
    val id = model.id
    when (model.type) {
      "CarMake" -> LiveDataUtils.set(carMakeId, id)
      "Country" -> LiveDataUtils.set(countryId, id)
      "Color" -> LiveDataUtils.set(colorId, id)
      "State" -> LiveDataUtils.set(stateId, id)
      else -> throw IllegalArgumentException("LookUp Api Model not recognized")
    }
  }

  // endregion

  fun deleteVehicle(vehicleId: Long) {
    // Saving stays disabled and loading shows until the delete finishes. On failure and on success
    // both flags are reset.
    LiveDataUtils.set(saveEnabled, false)
    LiveDataUtils.set(isLoading, true)
    val res = deleteVehicleUseCase.delete(vehicleId)
    LiveDataUtils.bind(deleteResult, res) {
      // Intermediate loading emissions are ignored. The source is removed at the first final
      // result, so later emissions are dropped.
      if (it != null && !it.isLoading) {
        deleteResult.removeSource(res)
        if (it.isError) {
          val msg = it.message ?: context.getString(R.string.error_message_default)
          errorMessage.value = Event(msg)
          LiveDataUtils.set(isLoading, false)
          LiveDataUtils.set(saveEnabled, true)
          return@bind
        }
        // deleteResult carries the deleted id.
        deleteResult.value = Event(vehicleId)
        LiveDataUtils.set(isLoading, false)
        LiveDataUtils.set(saveEnabled, true)
      }
    }
  }

  fun saveVehicle() {
    LiveDataUtils.set(saveEnabled, false)
    LiveDataUtils.set(isLoading, true)
    // successMessage fires before the request is sent, not after it succeeds.
    successMessage.value = Event(Unit)
    // Missing ids become -1 and a missing plate becomes an empty string. Year text that is not
    // numeric makes toInt throw NumberFormatException.
    val vehicle =
      VehicleRequestBody(
        preferenceStorage.customerId.toLong(),
        carMakeId.value?.toLong() ?: -1L,
        year.value?.toInt() ?: -1,
        colorId.value?.toLong() ?: -1L,
        stateId.value?.toLong() ?: -1L,
        licensePlate.value ?: "")
    // The !! throws if setVehicleId was never called.
    val res = updateVehicleUseCase.update(vehicleId.value!!, vehicle)
    // Loading keeps the spinner on. Error and Success remove the source, report, and re-enable
    // saving. Any other result type is ignored.
    LiveDataUtils.bind(updateResult, res) { saveResult ->
      when (saveResult) {
        is AddVehicleResult.Loading -> LiveDataUtils.set(isLoading, true)
        is AddVehicleResult.ErrorResult -> {
          updateResult.removeSource(res)
          val msg = saveResult.exception.message ?: context.getString(R.string.error_message_default)
          errorMessage.value = Event(msg)
          LiveDataUtils.set(isLoading, false)
          LiveDataUtils.set(saveEnabled, true)
        }
        is AddVehicleResult.Success -> {
          updateResult.removeSource(res)
          updateResult.value = Event(saveResult.value)
          LiveDataUtils.set(isLoading, false)
          LiveDataUtils.set(saveEnabled, true)
        }
        else -> return@bind
      }
    }
  }

  /**
   * The vehicle fetch started in init reads this id only when its result arrives.
   */
  fun setVehicleId(id: Long) {
    LiveDataUtils.set(vehicleId, id)
  }

  companion object
}
