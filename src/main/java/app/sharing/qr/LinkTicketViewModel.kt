/*
 * Loads the facility list for the link-ticket screen. Setting refreshTrigger to true makes
 * switchMap start a repository fetch, and init does this once so data loads as soon as the view
 * model is created. Later loads come only from refresh.
 */
package app.sharing.qr

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.booking.remote.FacilityRepository2
import app.coupons2.Facility
import app.coupons2.Resource
import app.util.LiveDataFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@HiltViewModel
class LinkTicketViewModel @Inject constructor(
        private val facilityRepo: FacilityRepository2
) : ViewModel() {

    private val refreshTrigger = MutableLiveData<Boolean>()
    /**
     * Passed to fetchFacilities; it is false on the first load and stays true for every fetch
     * after refresh has run once.
     */
    private val refreshRequested = AtomicBoolean(false)

    fun refresh() {
        // This is set before the trigger so the fetch started by the next line reads true.
        refreshRequested.set(true)
        refreshTrigger.value = true
    }

    val items: LiveData<Resource<List<Facility>>> = refreshTrigger.switchMap { trigger ->
        if (trigger == true) facilityRepo.fetchFacilities(refreshRequested.get())
        else LiveDataFactory.absent()
    }

    init {
        refreshTrigger.value = true
    }
}
