/*
 * Builds the facility list shown in the map dialog for one airport and puts the facility of the
 * user's active stay at the top under its own header. selectAirport starts an airport fetch. Each
 * airport emission registers an observer on the transactions, and that observer rebuilds the list
 * whenever the transactions change. Card taps and dismissal are passed to the view as one-shot
 * events.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import model.Airport
import app.coupons2.Facility
import app.coupons2.Resource
import airport.AirportUseCase
import app.event.Event
import adapter.FacilitySelectionListener
import adapter.ListItem
import transaction.TransactionFilter
import transaction.TransactionsUseCase
import util.observeWith

class ShuttleMapFacilitiesDialogViewModel(
    private val airportUseCase: AirportUseCase,
    private val transactionsUseCase: TransactionsUseCase,
    private val context: Context
) : ViewModel(), FacilitySelectionListener {


    val dismissEvent: LiveData<Event<Unit>>
        get() = dismissEventData
    val facilityListItems: LiveData<List<ListItem>>
        get() = facilityListItemsData
    val facilitySelectedEvent: LiveData<Event<Facility>>
        get() = facilitySelectedEventData
    private val facilityListItemsData: MediatorLiveData<List<ListItem>> = MediatorLiveData()
    private val facilitySelectedEventData: MutableLiveData<Event<Facility>> = MutableLiveData()
    private val dismissEventData: MutableLiveData<Event<Unit>> = MutableLiveData()

    private fun onAirportLoaded(d: Resource<Airport>?) {
        // The observer on transactions is registered again for every airport emission and captures
        // that airport's facilities, so a change in transactions rebuilds the list for the most
        // recently loaded airport.
        facilityListItemsData.observeWith(transactionsUseCase.transactions) { transactionsResource ->
            val facilities = d?.data?.facilities
            // An airport with no facilities, or a missing airport, leaves the previous list
            // unchanged instead of clearing it.
            if (facilities.isNullOrEmpty()) {
                return@observeWith
            }

            // The facility of the active stay, if any, is listed first under its own header
            val activeStayFacilityId =
                transactionsResource?.data?.firstOrNull { it.isActive }?.facilityId
            // With facilities A, B and C and the active stay at B, this gives [B] and [A, C],
            // which become: active stay header, B, other locations header, A, C.
            val (activeStayFacilities, otherFacilities) = facilities.partition { it.facilityId == activeStayFacilityId }

            val facilityItems: List<ListItem> = when {
                // When no facility matches the active stay, the list is plain facility items with
                // no headers.
                activeStayFacilities.isEmpty() -> facilities.map { ListItem.FacilityItem(it) }
                else -> {
                    val headerAndActiveStay =
                        mutableListOf<ListItem>(
                            ListItem.HeaderItem(
                                title = context.getString(R.string.shuttle_facilities_active_stay_title)
                            ),
                            ListItem.FacilityItem(facility = activeStayFacilities.first())
                        )

                    // The other-locations header is added only when at least one facility remains,
                    // so an airport whose only facility is the active stay shows a single section.
                    if (otherFacilities.isNotEmpty()) {
                        headerAndActiveStay.add(
                            ListItem.HeaderItem(
                                title = context.getString(R.string.shuttle_facility_other_locations_title)
                            )
                        )
                        headerAndActiveStay.addAll(otherFacilities.map { ListItem.FacilityItem(it) })
                    }
                    headerAndActiveStay
                }
            }
            facilityListItemsData.value = facilityItems
        }
    }

    override fun onCardSelected(facility: Facility) {
        facilitySelectedEventData.value = Event(facility)
    }

    fun dismiss() {
        dismissEventData.value = Event(Unit)
    }

    fun selectAirport(airportId: Int) {
        // The result reaches the dialog through airportUseCase.airports, which init attached to
        // facilityListItemsData.
        airportUseCase.fetch(airportId)
    }

    init {
        // Transactions start loading before the airport source is attached, so the active-stay
        // lookup can already have data when the first airport arrives.
        transactionsUseCase.load(TransactionFilter(false, true), true)
        facilityListItemsData.addSource(airportUseCase.airports) { onAirportLoaded(it) }
    }
}
