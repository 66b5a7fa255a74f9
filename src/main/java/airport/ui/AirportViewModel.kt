/*
 * Drives the airport screen from an airport id. setAirportId dispatches to AirportUseCase, whose
 * airport data fills _airportMediator. From each new airport the code builds the title and a
 * facility list sorted by sortOrder, then requests content by airport code. That content is paired
 * with the airport for FacilityMarkersTask, whose result feeds detailsState, and with the sorted
 * facilities for FacilityItemsMapper, whose result feeds upsellState; only Success results are
 * published. Facility actions from ActionDispatcher become Event values for navigation and detail
 * screens.
 */
package airport.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import airport.markers.FacilityMarkersTask
import app.airport.ui.ActionDispatcher
import app.airport2.AirportDetailsLoader
import app.airport2.AirportDetailsParams
import app.airport2.AirportUseCase
import app.airport2.FacilityItemsMapper
import app.coupons2.Airport
import app.coupons2.Facility
import app.coupons2.Resource
import app.util.observeSource
import app.util.updateValue
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event

class AirportViewModel(
  private val airportUseCase: AirportUseCase,
  private val facilityMarkerUseCase: FacilityMarkersTask,
  private val airportDetailsUseCase: FacilityItemsMapper,
  private val airportContentUseCase: AirportDetailsLoader,
  private val context: Context
) : ViewModel(), ActionDispatcher, ServiceInjector {

  private val airport = airportUseCase.airport
  private val airportContent = airportContentUseCase.airportContent

  private val _airportMediator = MediatorLiveData<Airport>()
  val airportMediator: LiveData<Airport>
    get() = _airportMediator
  private val detailsInput = MediatorLiveData<AddVehicleResult>()
  /**
   * Stays -1 until setAirportId runs, so calling refresh earlier dispatches -1.
   */
  private var airportId = -1
  private val _detailsState = MediatorLiveData<Any>()
  val detailsState: LiveData<Any>
    get() = _detailsState

  private val airportMarkers = MediatorLiveData<Resource<Any>>()
  private val _title = MediatorLiveData<String>()
  val title: LiveData<String>
    get() = _title
  private val facilityList = MutableLiveData<List<Facility>>()

  private val _facilityNavigationEvent = MutableLiveData<Event<Facility>>()
  val facilityNavigationEvent: LiveData<Event<Facility>>
    get() = _facilityNavigationEvent
  private val _facilityDetailEvent = MutableLiveData<Event<Facility>>()
  val facilityDetailEvent: LiveData<Event<Facility>>
    get() = _facilityDetailEvent

  private val _upsellState = MediatorLiveData<Any>()
  val upsellState: LiveData<Any>
    get() = _upsellState
  private val upsellEvents = MutableLiveData<AddVehicleResult>()

  init {
    // Markers start as loading before any airport arrives.
    airportMarkers.value = Resource.loading()

    // Resources that are null or carry no data are ignored, so the mediator keeps its last
    // airport.
    _airportMediator.addSource(airport) { airport ->
      airport?.data?.let { _airportMediator.updateValue(it) }
    }

    _title.addSource(airportMediator) {
      if (it == null) return@addSource



      val n = it.facilities.size
      // n is used twice: once to pick the quantity form, and again as the first format argument,
      // with the airport name second.
      val string = context.resources.getQuantityString(R.plurals.airport_title, n, n, it.name)
      _title.updateValue(string)

      // Ascending by sortOrder. sortedWith is stable, so ties keep their original order. Each new
      // list triggers the upsell mapping registered below.
      facilityList.updateValue(
        it.facilities.sortedWith(Comparator { facility1, facility2 ->
          compareValues(
            facility1.sortOrder, facility2.sortOrder
          )
        }))

      // Once content with data is present, it is paired with this airport and handed to
      // FacilityMarkersTask, whose result arrives on detailsInput.
      _title.observeSource(airportContent) { res ->
        res?.data?.let { inventory ->
          val params = FacilityMarkersTask.Parameters(it, inventory)
          facilityMarkerUseCase.postResult(params, detailsInput)
        }
      }

      // Content is requested by airportCode every time a non-null airport is published.
      airportContentUseCase.dispatch(it.airportCode)
    }

    // Results other than Success are dropped, so detailsState keeps its previous value.
    _detailsState.addSource(detailsInput) {
      if (it is AddVehicleResult.Success) {
        _detailsState.value = it.value
      }
    }

    // A non-empty upsell map marks the markers as completed. Otherwise the latest airport event
    // decides: error-empty gives loading, success-empty gives success with the event's message,
    // and null changes nothing.
    airportMarkers.addSource(airport) { event ->
      airportMarkers.observeSource(upsellState) { upsellMap ->
        if (upsellMap?.isNotEmpty() == true) {
          airportMarkers.updateValue(Resource.completed(null))
        } else if (event == null) {
          //do nothing
        } else if (event.isErrorEmpty()) {
          airportMarkers.updateValue(Resource.loading())
        } else if (event.isSuccessEmpty()) {
          airportMarkers.updateValue(Resource.success(message = event.message))
        }
      }
    }

    // A null or empty facility list never reaches the mapper.
    _upsellState.addSource(facilityList) { facilities ->
      if (facilities?.isNotEmpty() == true) {
        _upsellState.observeSource(airportContent) { value ->
          value?.data?.let { resource ->
            airportDetailsUseCase.postResult(
                AirportDetailsParams(facilities, resource), upsellEvents)
          }
        }
      }
    }

    // Only Success results update upsellState, so failures leave the last value in place.
    _upsellState.addSource(upsellEvents) { result ->
      if (result is AddVehicleResult.Success) {
        _upsellState.value = result.value
      }
    }
  }

  override fun onServiceEvent(facility: Facility) {
    // Each call wraps the facility in a new Event, even if it is the same facility as before.
    _facilityDetailEvent.value = Event(facility)
  }

  override fun onFacilityNavigate(facility: Facility) {
    _facilityNavigationEvent.value = Event(facility)
  }

  override fun refresh() {
    // Re-dispatches the stored id with the second argument true.
    airportUseCase.dispatch(airportId, true)
  }

  fun setAirportId(id: Int) {
    // The id is stored before dispatch so that refresh can reuse it.
    airportId = id
    airportUseCase.dispatch(id)
  }
}
