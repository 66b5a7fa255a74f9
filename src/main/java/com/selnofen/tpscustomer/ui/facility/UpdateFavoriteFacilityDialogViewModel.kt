/*
 * Runs a favorite-facility update and turns its result into one-shot events for a dialog.
 * updateFavorite starts the use case and attaches the returned LiveData to successEvent.
 * handleUpdateResult ignores results until one reports isComplete. It then detaches that source
 * and emits either the facility id on success or an error message.
 */
package com.selnofen.tpscustomer.ui.facility

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.coupons2.Resource

import com.selnofen.tpscustomer.R

import app.event.Event

import account.UpdateFavoriteFacilityUseCase

import utils.ErrorMessages

class UpdateFavoriteFacilityDialogViewModel(
    private val updateFavoriteFacilityUseCase: UpdateFavoriteFacilityUseCase,
    context: Context
) : ViewModel() {

    /**
     * Read once at construction and used only when ErrorMessages returns null for the error.
     */
    private val genericErrorMessage = context.getString(R.string.error_generic)

    private val successEvent = MediatorLiveData<Event<Int>>()
    private val errorEvent = MutableLiveData<Event<String>>()

    private fun handleUpdateResult(
        result: LiveData<Resource<Unit>>,
        facilityId: Int,
        resource: Resource<Unit>?
    ) {
        resource ?: return
        if (resource.isComplete) {
            // Removed on completion so later values from the same result stream raise no second
            // event; each call to updateFavorite adds its own source.
            successEvent.removeSource(result)
            if (resource.isSuccess) {
                successEvent.n(Event(facilityId))
            } else {
                val anonymousErrorMsg = ErrorMessages.getMessage(
                    resource.error
                )
                val errorMessage = anonymousErrorMsg ?: genericErrorMessage
                errorEvent.n(Event(errorMessage))
            }
        }
    }

    fun updateFavorite(facilityId: Int) {
        val updateFavoriteResult = updateFavoriteFacilityUseCase.execute(facilityId)
        successEvent.addSource(updateFavoriteResult) { resource ->
            handleUpdateResult(updateFavoriteResult, facilityId, resource)
        }
    }

    fun getSuccessEvent(): LiveData<Event<Int>> = successEvent
    fun getErrorEvent(): LiveData<Event<String>> = errorEvent
}
