/*
 * Derives comparison data for an airport's facilities through a chain of MediatorLiveData sources
 * wired in init. Airport details give a facility list and title, the list gives distinct ids, and
 * the ids drive the amenities request. The facility list and amenities then feed the comparison
 * use case. selectAirport is the only call needed to start the chain. Only successful comparison
 * results reach comparisonItems. onCompareClicked reloads whichever stage has not yet produced
 * ids.
 */
package com.selnofen.tpscustomer.ui.makereservation

import airport.AirportUseCase
import airport.FacilityComparisonItemsUseCase
import amenity.FacilityAmenitiesUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import listener.ComparisonListener
import model.AirportDetails
import model.Amenity
import model.FacilityItem
import app.coupons2.Resource
import app.util.observeSource
import util.setValue

/**
 * ViewModel for resolving the data required for comparing facilities from the resulting
 * [AirportDetails]
 */
class CompareFacilitiesViewModel(
    private val facilityAmenitiesUseCase: FacilityAmenitiesUseCase,
    private val airportUseCase: AirportUseCase,
    private val facilityComparisonItemsUseCase: FacilityComparisonItemsUseCase
) : ViewModel(), ComparisonListener {

    private val compareEnabled = MediatorLiveData<Boolean>()
    private val busy = MutableLiveData<Boolean>()
    private val placeholder = MutableLiveData<CharSequence>()
    private val comparisonItems = MediatorLiveData<List<ComparisonItem>>()
    private val airportFacilities = MediatorLiveData<List<FacilityItem>>()
    private val facilityDetails = MediatorLiveData<List<Amenity>>()
    private val airportResult = airportUseCase.observe()
    private val amenitiesResult = facilityAmenitiesUseCase.observe()
    private val selectedIds = MediatorLiveData<List<Int>>()
    private val title = MutableLiveData<String>()
    private val comparisonSource = MediatorLiveData<Resource<List<ComparisonItem>>>()
    /**
     * Stays -1 until selectAirport runs; onCompareClicked reuses it to reload the airport.
     */
    private var airportId: Int = -1

    init {
        airportFacilities.addSource(airportResult) { r ->
            val ad = r?.data
            ad?.facilities?.let { af ->
                if (af.isEmpty()) {
                    return@addSource
                }

                airportFacilities.value = af
                setValue(title, ad.title)
            }
        }

        selectedIds.addSource(airportFacilities) { afns ->
            afns ?: return@addSource
            // Duplicate ids are dropped before requesting amenities; for example, facilities with
            // ids [4, 7, 4] produce [4, 7].
            val aafns = afns.map { it.id }.distinct() ?: return@addSource
            setValue(selectedIds, aafns)
        }

        facilityDetails.addSource(selectedIds) { sIds ->
            sIds ?: return@addSource
            // With no ids there is nothing to request amenities for.
            if (sIds.isEmpty()) {
                return@addSource
            }

            // The ids are sent paired with false, whereas onCompareClicked sends them paired with
            // true through load.
            facilityAmenitiesUseCase.execute(sIds to false)
        }

        facilityDetails.addSource(amenitiesResult) { r ->
            val ad = r?.data
            ad?.let { d ->
                if (d.isEmpty()) {
                    return@addSource
                }

                facilityDetails.value = d
            }
        }

        // This runs again each time the facility list changes. The comparison use case is only
        // invoked when both the facility list and the amenities are non-empty, and it writes its
        // resource into comparisonSource.
        comparisonSource.addSource(airportFacilities) { facilities ->
            observeSource(comparisonSource, facilityDetails) { fd ->
                if (!facilities.isNullOrEmpty() && !fd.isNullOrEmpty()) {
                    facilityComparisonItemsUseCase.loadInto(
                        facilities to fd,
                        comparisonSource
                    )
                }
            }
        }

        comparisonItems.addSource(comparisonSource) { q ->
            (q as? Resource.Success)?.let {
                comparisonItems.value = it.data
            }
        }
    }

    fun selectAirport(airportId: Int) {
        this.airportId = airportId
        // The airport response arrives through airportResult, which init already wired into the
        // chain.
        airportUseCase.execute(airportId)
    }

    override fun onCompareClicked() {
        val sIds = selectedIds.value
        // No ids means the airport never yielded facilities, so the airport is reloaded; otherwise
        // only the amenities are reloaded.
        if (sIds.isNullOrEmpty()) {
            airportUseCase.load(airportId, true)
        } else {
            facilityAmenitiesUseCase.load(
                sIds to true,
                true
            )
        }
    }

    fun getTitle(): LiveData<String> {
        return title
    }

    fun getComparisonItems(): LiveData<List<ComparisonItem>> {
        return comparisonItems
    }

    override fun getCompareEnabled(): LiveData<Boolean> {
        return compareEnabled
    }

    override fun getPlaceholder(): LiveData<CharSequence> {
        return placeholder
    }

    override fun getBusy(): LiveData<Boolean> {
        return busy
    }
}
