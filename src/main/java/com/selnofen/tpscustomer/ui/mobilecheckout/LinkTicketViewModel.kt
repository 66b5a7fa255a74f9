/*
 * Loads the facility list through FacilityRepository, driven by a trigger LiveData. switchMap maps
 * each trigger value either to a repository call, with the forced flag, or to an empty
 * AbsentLiveData when the value is not true.
 */
package com.selnofen.tpscustomer.ui.mobilecheckout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import livedata.AbsentLiveData
import app.coupons2.Facility
import app.coupons2.Resource
import app.booking.remote.FacilityRepository

class LinkTicketViewModel(
        private val facilityRepo: FacilityRepository
) : ViewModel() {
    private val forceLoad = MutableLiveData<Boolean>()
    private val facilities: LiveData<Resource<List<Facility>>>
    /**
     * Starts false, so the first load is not forced. refresh sets it to true, and nothing here
     * resets it.
     */
    private val forceFetch = AtomicBoolean(false)

    fun refresh() {
        // Set before the trigger, so fetchFacilities reads the new flag when switchMap reacts.
        forceFetch.set(true)
        forceLoad.value = true
    }

    fun getFacilities(): LiveData<Resource<List<Facility>>> {
        return facilities
    }

    private fun fetchFacilities(force: Boolean?): LiveData<Resource<List<Facility>>> {
        return when {
            force != true -> AbsentLiveData.create()
            else -> facilityRepo.getFacilities(forceFetch.get())
        }
    }

    init {
        // switchMap calls fetchFacilities only while the result has an active observer. The
        // initial true below therefore takes effect once the screen starts observing.
        facilities = Transformations.switchMap(forceLoad, ::fetchFacilities)
        forceLoad.value = true
    }
}
