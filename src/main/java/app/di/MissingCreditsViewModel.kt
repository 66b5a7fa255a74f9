/*
 * Drives a form for requesting missing credits: the user enters a sequence number and picks a
 * facility, and submitting validates both fields before calling the request use case. Field edits
 * reach a private InternalState flow through the fields' change callbacks, and submitRequest reads
 * that state when its coroutine starts. The dropdown's facilities are loaded once in init.
 * Outcomes are exposed through isLoading, successEvent and errorEvent; on success the member is
 * refreshed, and loading stays on until the member result becomes active.
 */
package app.di

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.ui.CountItem
import app.airport2.PreferredFacilitiesUseCase
import app.coupons2.Facility
import app.forms.field.DropdownField
import app.forms.field.FormField
import app.forms.field.MaxLengthValidator
import app.forms.field.NotBlankValidator
import app.snackbar.SnackbarMessage
import app.snackbar.SnackbarQueue
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import app.member.MemberUseCase
import app.usecase.RequestMissingCreditsUseCase
import app.util.observeSource
import app.util.trimOrNull
import app.util.updateValue
import com.selnofen.tpscustomer.api.responses.MissingCreditsResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MissingCreditsViewModel @Inject constructor(
    private val memberUseCase: MemberUseCase,
    private val requestMissingCreditsUseCase: RequestMissingCreditsUseCase,
    private val snackbarMessageManager: SnackbarQueue,
    private val preferredFacilitiesUseCase: PreferredFacilitiesUseCase,
    @ApplicationContext context: Context
) :
    ViewModel() {

    /**
     * Used whenever an error message from the use case or response gives null through trimOrNull.
     */
    private val defaultErrorMessage = context.getString(R.string.error_adding_vehicle)

    /**
     * A MediatorLiveData rather than a plain MutableLiveData so that submitRequest can attach the
     * member result as a source.
     */
    private val _isLoading: MediatorLiveData<Boolean> = MediatorLiveData()
    val isLoading: LiveData<Boolean>
        @JvmName("getIsLoading") get() = _isLoading
    private val _successEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val successEvent: LiveData<Event<Unit>>
        get() = _successEvent
    private val _errorEvent: MutableLiveData<Event<String>> = MutableLiveData()
    val errorEvent: LiveData<Event<String>>
        get() = _errorEvent

    /**
     * Items for the facility dropdown; the list stays empty until the init load emits.
     */
    private val facilitiesState: MutableStateFlow<List<CountItem>> =
        MutableStateFlow(emptyList())

    private val internalStateFlow: MutableStateFlow<InternalState> = MutableStateFlow(
        InternalState()
    )

    /**
     * Numeric input that must not be blank and may hold at most 23 characters; each edit is copied
     * into internalStateFlow.
     */
    val sequenceNumberField = FormField(
        fieldName = context.getString(R.string.sequence_number),
        value = "",
        inputType = InputType.TYPE_CLASS_NUMBER,
        validations = listOf(NotBlankValidator, MaxLengthValidator(23)),
        isVisible = MutableStateFlow(true),
        onChange = { onSequenceNumberChanged(it) }
    )

    /**
     * The selected item is cast to FacilityIdentifiable, and a null selection clears
     * selectedFacility.
     */
    val facilityField = DropdownField(
        fieldName = context.getString(R.string.facility),
        value = "",
        placeholderText = context.getString(R.string.facility),
        validations = listOf(NotBlankValidator),
        isEnabled = MutableStateFlow(true),
        isVisible = MutableStateFlow(true),
        onSelectedItemChanged = { onFacilitySelected(it as FacilityIdentifiable?) },
        items = facilitiesState
    )

    init {
        viewModelScope.launch {
            preferredFacilitiesUseCase.awaitValue(false).let {
                // Null data gives an empty list; each facility is wrapped with its id, which
                // becomes the item's index.
                val facilities = it.data?.map { f -> FacilityIdentifiable(f.id, f) } ?: listOf()
                facilitiesState.emit(facilities)
            }
        }
    }

    fun submitRequest() {
        // Fields are refreshed lazily; checking stops at the first invalid one.
        val isValid = listOf(sequenceNumberField, facilityField).asSequence()
            .onEach { it.refreshState() }
            .all { it.validState.value }
        // Nothing is launched and loading is not shown when either field fails validation.
        if (!isValid)
            return

        viewModelScope.launch {
            val sequenceNumber = internalStateFlow.value.sequenceNumber
            // Validation of facilityField is relied on to have set selectedFacility; if it is
            // still null, requireNotNull throws inside the coroutine.
            val facilityId: Int =
                requireNotNull(internalStateFlow.value.selectedFacility?.id)

            _isLoading.updateValue(true)


            val result = requestMissingCreditsUseCase.execute(sequenceNumber, facilityId)
            when (result) {
                is AddVehicleResult.Loading -> {
                    // If the use case returns Loading, no branch ever clears the flag again.
                    _isLoading.updateValue(true)
                }
                is AddVehicleResult.ErrorResult -> {
                    _isLoading.updateValue(false)
                    _errorEvent.value =
                        Event(result.error.message.trimOrNull() ?: defaultErrorMessage)
                }
                is AddVehicleResult.Success -> {
                    (result.data as MissingCreditsResponse).let { points ->
                        if (points.points == null && points.errorMessage != null) {
                            // A successful call can still be a failure: no points together with an
                            // error message is reported as an error event.
                            _isLoading.updateValue(false)
                            _errorEvent.value =
                                Event(points.errorMessage.trimOrNull() ?: defaultErrorMessage)
                        } else {
                            // Any other response refreshes the member without using the cache
                            // before success is reported.
                            memberUseCase.updateMember(
                                trackFlow = true,
                                isCacheBustRequest = true
                            )
                            memberUseCase.result.run {
                                // Loading stays true until the member result becomes active. The
                                // source is then removed, so the snackbar and the success event
                                // fire once per submit.
                                _isLoading.observeSource(this) { result ->
                                    if (result != null && result.isActive) {
                                        _isLoading.removeSource(this)
                                        _isLoading.updateValue(false)

                                        snackbarMessageManager.enqueue(
                                            SnackbarMessage(
                                                messageId = R.string.credit_request_confirmation_message
                                            )
                                        )
                                        _successEvent.value = Event(Unit)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dropdown item whose index is the facility id and whose display text is the trimmed common
     * name.
     */
    data class FacilityIdentifiable(private val facilityId: Int, val facility: Facility) : CountItem {
        override val index: Int get() = facilityId
        override fun toString(): String = facility.commonName.trim()
    }

    private fun onFacilitySelected(facilityIdentifiable: FacilityIdentifiable?) {
        internalStateFlow.update { states ->
            states.copy(selectedFacility = facilityIdentifiable?.facility)
        }
    }

    private fun onSequenceNumberChanged(sequenceNumber: String) {
        internalStateFlow.update { state ->
            state.copy(sequenceNumber = sequenceNumber)
        }
    }

    /**
     * Snapshot of the user's input; it starts with a blank sequence number and no facility.
     */
    private data class InternalState(
        val sequenceNumber: String = "",
        val selectedFacility: Facility? = null
    )
}
