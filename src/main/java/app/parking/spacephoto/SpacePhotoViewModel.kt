/*
 * Backs a screen where the user records a parking space number and a photo of it. The initial
 * state is read from PreferenceStorage, every change goes through one MutableStateFlow of UiState,
 * and one-shot requests (open camera, view image, check permissions) go out on a SharedFlow that
 * the screen collects. A camera shot is held in newlyTakenPhotoUri until onSave promotes it and
 * deletes the replaced file. onDelete wipes storage and image files, onCleared removes an unsaved
 * shot, and each user action logs an analytics event tagged with reservationId.
 */
package app.parking.spacephoto

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.forms.field.FormField
import app.session.PreferenceStorage
import app.util.ImageStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import state.StateFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SpacePhotoViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val analyticsHelper: AnalyticsLogger,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * spaceNumberPhotoUri is the photo already committed, while newlyTakenPhotoUri is the latest
     * camera target, pending until onSave.
     */
    data class UiState(
        val facilityPinUrl: String? = null,
        val facilityName: String? = null,
        val parkingName: String? = null,
        val spaceNumberInputState: FormField,
        val spaceNumberPhotoUri: Uri? = null,
        val isNumberSaved: Boolean = false,
        val isPhotoSaved: Boolean = false,
        val spaceNumber: String = "",
        val newlyTakenPhotoUri: Uri? = null,
        val reservationId: Long? = null
    )

    /**
     * Requests the screen must carry out itself; TakePhoto carries the Uri the camera should write
     * to.
     */
    sealed interface Action {
        data class TakePhoto(val uri: Uri) : Action
        data class ViewImage(val uri: Uri) : Action
        data object CheckPermissions : Action
    }

    /**
     * Overwrites all four fields, so a null argument clears any earlier value.
     */
    fun updateFacilityInfo(
        facilityPinUrl: String?,
        facilityName: String?,
        parkingName: String?,
        reservationId: Long?
    ) {
        uiState.update {
            it.copy(
                facilityPinUrl = facilityPinUrl,
                facilityName = facilityName,
                parkingName = parkingName,
                reservationId = reservationId
            )
        }
    }

    /**
     * The stored number becomes the field's initial value; onDelete calls this again after
     * clearing storage, so the field comes back empty.
     */
    private fun createSpaceNumberInputState(): FormField =
        FormField(
            fieldName = context.getString(R.string.space_photo_space_number),
            value = preferenceStorage.savedSpaceNumber(),
            // InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            inputType = 524288,
            validations = emptyList(),
            isVisible = StateFactory.create(true),
            enabled = true,
            onChange = this::onSpaceNumberChange
        )

    /**
     * A blank stored photo string maps to a null Uri and isPhotoSaved false; for example, "" gives
     * spaceNumberPhotoUri null.
     */
    private val uiState = MutableStateFlow(
        UiState(
            spaceNumberInputState = createSpaceNumberInputState(),
            spaceNumberPhotoUri = preferenceStorage.savedPhotoUri().takeIf { it.isNotBlank() }?.let { Uri.parse(it) },
            isNumberSaved = preferenceStorage.savedSpaceNumber().isNotBlank(),
            isPhotoSaved = preferenceStorage.savedPhotoUri().isNotBlank()
        )
    )
    val uiStateFlow: StateFlow<UiState> = uiState

    // Events
    private val _events = MutableSharedFlow<Action>()
    val events: SharedFlow<Action> = _events

    private fun sendAction(action: Action) {
        // A MutableSharedFlow built with no replay or buffer drops an emitted action if no
        // collector is active; launching keeps the caller non-suspending.
        viewModelScope.launch { _events.emit(action) }
    }

    // Update text field
    private fun onSpaceNumberChange(value: String) {
        uiState.update { it.copy(spaceNumber = value) }
    }

    /**
     * The Uri is persisted only when it has a path, but isPhotoSaved is set true either way.
     */
    private fun markPhotoSaved() {
        val uri = uiState.value.spaceNumberPhotoUri
        if (uri?.path != null) {
            preferenceStorage.savePhotoUri(uri.toString())
        }
        uiState.update { it.copy(isPhotoSaved = true) }
    }

    fun viewPhoto() {
        uiState.value.spaceNumberPhotoUri?.let { uri ->
            sendAction(Action.ViewImage(uri))
        }
    }

    fun onTakePhoto() {
        // A fresh Uri is made on every tap, and storing it as pending lets onSave keep it or
        // onCleared delete it; a previous pending Uri is simply replaced in state.
        val newUri = ImageStorage.createImageUri(context)
        uiState.update { it.copy(newlyTakenPhotoUri = newUri) }
        sendAction(Action.TakePhoto(newUri))
    }

    /**
     * currentUri is read before the swap so that the old file, not the new one, is deleted. If no
     * new photo was taken, spaceNumberPhotoUri keeps the saved photo.
     */
    fun onSave() {
        // The photo being replaced is deleted once the new one takes its place
        val currentUri = uiState.value.spaceNumberPhotoUri
        val newUri = uiState.value.newlyTakenPhotoUri
        // If the pending Uri equals the saved one, no swap happens and no file is deleted.
        if (newUri != null && newUri != currentUri) {
            uiState.update {
                it.copy(
                    spaceNumberPhotoUri = newUri
                )
            }
            currentUri?.let { uri ->
                ImageStorage.deleteImage(uri, context)
            }
        }
        // Marking as saved runs when a shot is pending or anything was saved before; with nothing
        // pending and nothing saved, only the analytics event is logged.
        if (newUri != null || uiState.value.isNumberSaved || uiState.value.isPhotoSaved) {
            markPhotoSaved()
        }
        analyticsHelper.logSelectItem(R.string.analytics_save_space_photo, uiState.value.reservationId)
    }

    fun onDelete() {
        preferenceStorage.saveSpaceNumber("")
        preferenceStorage.savePhotoUri("")
        ImageStorage.clearImages(context)
        uiState.update {
            it.copy(
                spaceNumberInputState = createSpaceNumberInputState(),
                spaceNumberPhotoUri = null,
                isNumberSaved = false,
                isPhotoSaved = false
            )
        }
        analyticsHelper.logSelectItem(R.string.analytics_delete_space_photo, uiState.value.reservationId)
    }

    fun onSaveSpaceNumber() {
        // The number is read from the form field's value rather than UiState.spaceNumber; a blank
        // value is not persisted, yet markPhotoSaved still runs.
        val currentNumber = uiState.value.spaceNumberInputState.value
        if (currentNumber.isNotBlank()) {
            preferenceStorage.saveSpaceNumber(currentNumber)
            uiState.update { it.copy(isNumberSaved = true) }
        }
        markPhotoSaved()
        analyticsHelper.logSelectItem(R.string.analytics_enter_space_num, uiState.value.reservationId)
    }

    fun showFeedback() {
        analyticsHelper.logSelectItem(R.string.analytics_send_space_photo_feedback, uiState.value.reservationId)
    }

    fun onCheckPermissions() {
        sendAction(Action.CheckPermissions)
    }

    override fun onCleared() {
        super.onCleared()
        // If we left the screen without saving, clean up any new file
        if (!uiState.value.isPhotoSaved) {
            uiState.value.newlyTakenPhotoUri?.let { uri ->
                ImageStorage.deleteImage(uri, context)
            }
        }
    }
}
