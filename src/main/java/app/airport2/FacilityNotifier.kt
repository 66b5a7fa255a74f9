/*
 * Delivers a facility's notification as a one-shot Event into the given MediatorLiveData. It does
 * so only after the chosen facility LiveData reports the requested GPS id.
 */
package app.airport2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.coupons2.Facility
import app.event.Event
import app.util.observeSource
import app.coupons2.Facility.Notification
import javax.inject.Inject

class FacilityNotifier @Inject constructor() {
    // Waits for the chosen facility to match the id, then emits its notification once
    fun showNotification(
        displayNotification: MediatorLiveData<Event<Notification>>,
        chosenFacility: LiveData<Facility?>,
        facilityId: Int
    ) {
        // If the current value already has this id, nothing is registered and nothing is emitted.
        if (chosenFacility.value?.gpsId != facilityId) {
            displayNotification.observeSource(chosenFacility) { facility ->
                if (facility?.gpsId == facilityId) {
                    // Dropping the source first stops later matches from emitting again. A match
                    // with no notification still ends the wait, but emits nothing.
                    displayNotification.removeSource(chosenFacility)
                    facility.notification?.let { notification ->
                        displayNotification.value = Event(notification)
                    }
                }
            }
        }
    }

}
