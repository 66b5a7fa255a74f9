/*
 * Builds the facility list for the current airport by combining the airport stream with the
 * transactions stream, and exposes one-shot events for facility clicks and close requests. On
 * creation it refreshes transactions, then on each airport emission passes the mediator and the
 * transactions stream to attach with a callback that rebuilds the list. A facility with an active
 * transaction is placed first under its own title, with the rest under a second title; otherwise
 * all facilities are listed untitled. Views read the three streams through read-only getters,
 * while clicks and close requests write to them.
 */
package app.airport4

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.airport.ui.ItemPresenter
import app.airport.ui.ListItem2
import app.airport.ui.ListItem2.Facility as FacilityItem
import app.airport.ui.ListItem2.Title as TitleItem
import app.airport2.AirportUseCase
import app.coupons2.Facility
import app.event.Event
import app.util.LiveDataUtils.observeSource as attach
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import transactions.TransactionsRequest
import transactions.TransactionsUseCase

@HiltViewModel
class AirportViewModel @Inject constructor(
    private val airportUseCase: AirportUseCase,
    private val transactionsUseCase: TransactionsUseCase,
    @ApplicationContext private val context: Context
) : ViewModel(), ItemPresenter {
    /**
     * Mediator so the list can be fed by both the airport source and the transactions source.
     */
    private val airportListData = MediatorLiveData<List<ListItem2>>()
    private val facilitySelection = MutableLiveData<Event<Facility>>()
    private val closeEvent = MutableLiveData<Event<Unit>>()

    init {
        transactionsUseCase.refresh(TransactionsRequest(), true)
        val airports = airportUseCase.airports
        airportListData.addSource(airports) { airportResource ->
            attach(airportListData, transactionsUseCase.transactions) { transactions ->
                val airport = airportResource?.data
                val facilities = airport?.facilities
                // A null or empty facility list sets nothing, so observers keep the previous list.
                if (!facilities.isNullOrEmpty()) {
                    val activeTransactionId = transactions?.data?.find { it.isActive }?.facilityId
                    // Example: facilities [A, B, C] with an active transaction on B give active
                    // [B] and inactive [A, C].
                    val (activeFacility, inactiveFacilities) = facilities.partition { it.id == activeTransactionId }
                    // Without an active facility the airport's own order is kept and no titles are
                    // added.
                    val items = if (activeFacility.isEmpty()) {
                        facilities.map { FacilityItem(it) }
                    } else {
                        listOf(
                            TitleItem(context.getString(R.string.title_facility_active)),
                            FacilityItem(activeFacility.first()),
                        ) + if (inactiveFacilities.isEmpty()) emptyList() else {
                            listOf(
                                TitleItem(context.getString(R.string.title_facility_near_you))
                            ) + inactiveFacilities.map { FacilityItem(it) }
                        }
                    }
                    // Written only from inside the callback, so the list reflects the latest
                    // airport and transactions seen together.
                    airportListData.value = items
                }
            }
        }
    }

    fun getAirportListData(): LiveData<List<ListItem2>> = airportListData
    fun getFacilitySelection(): LiveData<Event<Facility>> = facilitySelection
    fun getCloseEvent(): LiveData<Event<Unit>> = closeEvent

    fun requestClose() {
        closeEvent.value = Event(Unit)
    }

    fun selectAirport(airportId: Int) {
        airportUseCase.select(airportId)
    }

    override fun onFacilityClicked(facility: Facility) {
        facilitySelection.value = Event(facility)
    }
}
