/*
 * Builds the list of upcoming reservation rows. It first syncs the upcoming reservations. From
 * them it takes the distinct, sorted facility ids and syncs those facilities. It then merges
 * reservations with facilities through ReservationItemsUseCase into display rows. Loading, empty
 * and error flags come from the reservation stream, the facility status (held in cancelState), the
 * empty state and the built rows. facilityIds is shared state that decides whether refresh resyncs
 * reservations or refetches facilities.
 */
package com.selnofen.tpscustomer.ui.reservations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.Facility
import app.coupons2.ReservationItem
import app.coupons2.Resource
import cd.UpcomingReservation
import db.FacilitiesByIdsUseCase
import app.event.Event
import ec.Result
import lc.FacilityPointsDelegate
import rb.ReservationItemsUseCase
import rb.SyncRequest
import rb.UpcomingReservationsUseCase
import vc.ReservationRows
import vc.ReservationsActions
import app.util.combine
import xb.nullIfBlank
import app.util.set

class ReservationsViewModel(
    private val upcomingReservationsUseCase: UpcomingReservationsUseCase,
    private val facilitiesByIdsUseCase: FacilitiesByIdsUseCase,
    private val reservationItemsUseCase: ReservationItemsUseCase
): ViewModel(), ReservationsActions, FacilityPointsDelegate {

    /**
     * Both streams are created once per ViewModel; upcomingReservations feeds two mediators,
     * reservations and loadingState.
     */
    private val upcomingReservations = upcomingReservationsUseCase.observe()
    private val facilities = facilitiesByIdsUseCase.observe()

    private val loadingState = MediatorLiveData<Boolean>()
    private val emptyState = MediatorLiveData<Boolean?>()
    private val errorFlag = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<CharSequence>()

    private val reservations = MediatorLiveData<List<UpcomingReservation>?>()
    private val reservationItems = MediatorLiveData<List<ReservationRows.Item>?>()
    private val selectedItem = MutableLiveData<Event<ReservationItem>>()
    private val navigationEvent = MutableLiveData<Event<Unit>>()

    override val loadingStateLive: LiveData<Boolean>
        get() = loadingState
    val selectedItemLive: LiveData<Event<ReservationItem>>
        get() = selectedItem
    val navigationEventLive: LiveData<Event<Unit>>
        get() = navigationEvent
    val reservationItemsLive: LiveData<List<ReservationRows.Item>?>
        get() = reservationItems
    val emptyStateLive: LiveData<Boolean?>
        get() = emptyState
    override val errorMessageLive: LiveData<CharSequence>
        get() = errorMessage
    override val errorFlagLive: LiveData<Boolean>
        get() = errorFlag

    private val facilityIds = MutableLiveData<List<Int>?>()
    private val facilitiesLive = MediatorLiveData<List<Facility>?>()
    private val reservationItemsResult = MediatorLiveData<Result<List<ReservationRows.Item>>>()

    private val cancelState = MutableLiveData<Resource<Unit>>()

    init {
        // Init
        loadingState.value = true
        // Null in emptyState and reservationItems means not yet known; the loading logic below
        // clears loading as soon as either becomes non-null.
        emptyState.value = null
        reservationItems.value = null
        // cancelState starts as loading and is later overwritten with the status of the facilities
        // stream, so loading can be reported until facilities answer.
        cancelState.value = Resource.loading()

        // Observe reservation data and use it to populate the facility ids
        upcomingReservationsUseCase.sync(SyncRequest(true))
        reservations.addSource(upcomingReservations) { resource ->
            if (resource == null) return@addSource
            if (resource.data.isNullOrEmpty() && !resource.isCached) {
                // Ignore if data is empty and not cached
            } else {
                reservations.value = resource.data ?: emptyList()
                // Example: facility ids [7, 3, 7] become [3, 7], so the facilities sync gets each
                // id once, in a stable order; null data leaves facilityIds unchanged.
                resource.data?.map { it.facilityId }?.distinct()?.sorted()?.let { facilityIds.set(it) }
            }
        }
        emptyState.addSource(reservations) { reservations ->
            if (reservations == null) return@addSource
            emptyState.set(reservations.isEmpty())
        }
        // This source only triggers the facilities sync and never sets reservationItems; an empty
        // id list, as when there are no reservations, skips the sync.
        reservationItems.addSource(facilityIds) { ids ->
            if (ids.isNullOrEmpty()) return@addSource
            facilitiesByIdsUseCase.sync(ids)
        }

        // Flags for data loading from network (based on upstream loading state)
        loadingState.addSource(upcomingReservations) { resource ->
            loadingState.combine(cancelState) { cancelResource ->
                loadingState.combine(emptyState) { empty ->
                    loadingState.combine(reservationItems) { items ->
                        if (empty != null || items != null) {
                            // Once either an empty flag or a row list exists, loading and error
                            // are cleared whatever the two resource states say.
                            loadingState.set(false)
                            errorFlag.set(false)
                        } else if (resource != null && cancelResource != null) {
                            if (resource.isError || cancelResource.isError) {
                                loadingState.set(false)
                                errorFlag.set(true)
                                // Uses the reservations message unless it is blank, then the
                                // facility message, then an empty string; for example, a blank
                                // message and "Timeout" give "Timeout".
                                errorMessage.set(
                                    (resource.message.nullIfBlank() ?: cancelResource.message).nullIfBlank() ?: ""
                                )
                            } else if (resource.isLoading || cancelResource.isLoading) {
                                // If neither resource is loading nor failed, no branch runs and
                                // both flags keep their last values.
                                loadingState.set(true)
                                errorFlag.set(false)
                            }
                        }
                    }
                }
            }
        }
        facilitiesLive.addSource(facilities) { resource ->
            if (resource == null) return@addSource
            facilitiesLive.set(resource.data)
            // Facility data is reduced to a status-only Resource, so the loading logic sees
            // facility progress and failures without the list itself.
            cancelState.set(when {
                resource.isError -> Resource.error(message = resource.message)
                resource.isLoading -> Resource.loading()
                else -> Resource.success(null)
            })
        }

        // Merge reservation data with facility data, and get additional display info
        reservationItemsResult.addSource(reservations) { reservations ->
            reservationItemsResult.combine(facilitiesLive) {
                // Rows are built only when facilities are non-empty; until then
                // reservationItemsResult gets nothing from here.
                if (reservations != null && it != null && it.isNotEmpty()) {
                    reservationItemsUseCase.load(reservations to it, reservationItemsResult)
                }
            }
        }
        reservationItems.addSource(reservationItemsResult) {
            when {
                it is Result.Loading -> {
                    // ignore
                }
                it is Result.Error -> {
                    // A failed item build is shown as an error state.
                    loadingState.set(false)
                    errorFlag.set(true)
                    // A failed build clears loading and sets the error flag; an exception without
                    // a message shows as an empty string.
                    errorMessage.set(it.exception.message ?: "")
                }
                it is Result.Success -> {
                    reservationItems.value = it.data
                    // The empty state is recomputed from the built rows, replacing the value taken
                    // from the raw reservation list.
                    emptyState.set(it.data.isEmpty())
                }
            }
        }
    }

    override fun triggerNavigation() {
        navigationEvent.value = Event(Unit)
    }

    override fun onReservationItemClicked(reservationItem: ReservationItem) {
        selectedItem.value = Event(reservationItem)
    }

    override fun refresh() {
        // Before any facility ids exist, refresh resyncs reservations; after that it refetches
        // only the facilities for the known ids, not the reservations.
        if (facilityIds.value.isNullOrEmpty()) {
            upcomingReservationsUseCase.sync(SyncRequest(true))
        } else {
            facilitiesByIdsUseCase.fetch(facilityIds.value!!, true)
        }
    }
}
