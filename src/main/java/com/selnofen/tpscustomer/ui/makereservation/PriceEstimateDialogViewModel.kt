/*
 * Requests a price estimate and watches its resource until it completes, then detaches from it. A
 * successful result publishes the estimate and then a completion event. Any other completed state
 * publishes only the completion event, so the dialog always gets a signal to finish.
 */
package com.selnofen.tpscustomer.ui.makereservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.reservation.PriceEstimateParams
import estimate.PriceEstimateResultUseCase
import model.PriceEstimate
import app.event.Event
import app.coupons2.Resource

class PriceEstimateDialogViewModel(private val priceEstimateResultUseCase: PriceEstimateResultUseCase) : ViewModel() {
    private val completedEvent = MutableLiveData<Event<Unit>>()
    private val estimateResult = MediatorLiveData<Event<PriceEstimate>>()

    fun requestEstimate(params: PriceEstimateParams) {
        val q = priceEstimateResultUseCase.estimate(params)
        estimateResult.addSource(q) { c ->
            if (c?.isComplete() != true) {
                return@addSource
            }
            // Detaching here stops a finished request from feeding estimateResult again if
            // requestEstimate is called later.
            estimateResult.removeSource(q)
            if (c !is Resource.Success) {
                completedEvent.value = Event(Unit)
                return@addSource
            }

            // The estimate is set before the completion event, so an observer reacting to
            // completion has already received the estimate.
            estimateResult.value = Event(c.data)
            completedEvent.value = Event(Unit)
        }
    }

    fun getCompletedEvent(): LiveData<Event<Unit>> {
        return completedEvent
    }

    fun getEstimateResult(): LiveData<Event<PriceEstimate>> {
        return estimateResult
    }
}
