package airport.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.Resource
import app.event.Event
import panel.PanelViewModel
import usecase.UpdateFavoriteFacilityUseCase
import app.util.StringUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * View model for updating a favorite facility
 */
@HiltViewModel
class AddFavoriteViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val updateFavoriteFacilityUseCase: UpdateFavoriteFacilityUseCase,
) : ViewModel(),
    PanelViewModel {

    /**
     * -1 means no facility has been set yet; onRightClicked passes it to the use case unchanged
     * if setFacilityId was never called.
     */
    private var facilityId = -1

    /**
     * Set the id of the facility this view model is for
     */
    fun setFacilityId(facilityId: Int) {
        this.facilityId = facilityId
    }

    /**
     * Set the loading status for the UI.
     */
    override val loading = MediatorLiveData<Boolean>()

    /**
     * Event to notify the user regarding an error
     */
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage
    private val _errorMessage = MutableLiveData<Event<String>>()

    /**
     * Event to notify the fragment when the panel was dismissed
     */
    val toastEvent: LiveData<Event<Unit>>
        get() = _toastEvent
    private val _toastEvent = MutableLiveData<Event<Unit>>()

    /**
     * Event to notify the fragment when the update has succeeded
     */
    val finishEvent: LiveData<Event<Unit>>
        get() = _finishEvent
    private val _finishEvent = MutableLiveData<Event<Unit>>()

    /** The names the add-favourite dialog reads the three events under. */
    val dismissEvent: LiveData<Event<Unit>> get() = toastEvent
    val confirmEvent: LiveData<Event<Unit>> get() = finishEvent
    val errorEvent: LiveData<Event<String>> get() = errorMessage

    /**
     * Default message to show for an error message
     */
    private val defaultMessage = context.getString(R.string.update_error)

    /**
     * Notify that the panel was dismissed
     */
    override fun onLeftClicked() {
        _toastEvent.value = Event(Unit)
    }

    /**
     * Update the favorite facility and report the result through the finish
     * or error event.
     */
    override fun onRightClicked() {
        // Loading is switched on before the use case runs, so the UI shows progress straight away.
        loading.value = true
        val resultSource = updateFavoriteFacilityUseCase.execute(facilityId)
        // Null or inactive results are ignored and the source stays attached, so later emissions
        // from the same source are still observed.
        loading.addSource(resultSource) { result: Resource<*>? ->
            if (result == null || result.isLoading) {
                return@addSource
            }

            // The source is removed on the first active result, so each call reports at most one
            // finish or error event.
            loading.removeSource(resultSource)
            loading.value = false
            if (result.isSuccess) {
                _finishEvent.value = Event(Unit)
            } else {
                // A null or empty message falls back to the default error text, so the user always
                // gets a readable message.
                _errorMessage.value = Event(StringUtils.nullIfEmpty(result.message) ?: defaultMessage)
            }
        }
    }
}
