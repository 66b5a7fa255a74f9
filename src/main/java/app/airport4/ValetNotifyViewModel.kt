/*
 * Backs a two-button panel that sends a valet notification for a ticket. The left button posts a
 * dismiss event. showLocationPanel stores the ticket and a facility key resolved through the
 * feature toggles before the right button is used. The right button either rejects a ticket equal
 * to the saved one or calls the use case and feeds its LiveData into the error mediator until a
 * final result arrives.
 */
package app.airport4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.airport.ui.FacilityToggles
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import app.remoteconfig.FeatureToggles
import app.session.PreferenceStorage
import app.valet.NotifyValetUseCase
import panel.PanelViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ValetNotifyViewModel @Inject constructor(
    private val notifyValetUseCase: NotifyValetUseCase,
    private val toggleProvider: FeatureToggles,
    private val preferenceStorage: PreferenceStorage,
) : ViewModel(), PanelViewModel {

    private val isLoading = MutableLiveData<Boolean>()
    private val _dismissEvents = MutableLiveData<Event<Unit>>()
    val dismissEvents: LiveData<Event<Unit>> = _dismissEvents
    private val _errorMessages = MediatorLiveData<Event<Boolean>>()
    val errorMessages: LiveData<Event<Boolean>> = _errorMessages


    /**
     * Empty and -1 until showLocationPanel runs; onRightClicked before that sends these defaults.
     */
    private var valetTicket: String = ""
    private var toggleKey: Int = -1

    fun showLocationPanel(valetTicket: String, facilityType: Int) {
        this.valetTicket = valetTicket
        toggleKey = FacilityToggles.FacilityToggleChecker.resolveFacilityId(facilityType, toggleProvider)
    }


    override fun onLeftClicked() {
        _dismissEvents.value = Event(Unit)
    }

    override val loading: LiveData<Boolean>
        get() = isLoading


    override fun onRightClicked() {
        // A ticket equal to the saved one posts Event(true) straight away, with no loading state
        // and no use-case call.
        if (preferenceStorage.getSavedTicket() == valetTicket) {
            _errorMessages.value = Event(true)
            return
        }

        // The flag is reset to false once the use case reports a finished result.
        isLoading.value = true
        val resultLiveData = notifyValetUseCase.execute(valetTicket, toggleKey)

        // The mediator observes this source only while errorMessages itself has an active
        // observer; otherwise loading stays true.
        _errorMessages.addSource(resultLiveData) { result ->
            if (result != null && result !is AddVehicleResult.Loading) {
                // Dropped at the first result that is not Loading, so later emissions are ignored;
                // each click adds its own source.
                _errorMessages.removeSource(resultLiveData)
                isLoading.value = false
                // Carries true only for AddVehicleResult.Success and false for any other final
                // result.
                _errorMessages.value = Event(result is AddVehicleResult.Success)
            }
        }
    }
}
