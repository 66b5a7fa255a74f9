/*
 * Collects a Result<Long> flow that creates a reservation and sends each state to the view model.
 * It carries the checkout reservation, its id and the price response for analytics. Loading and
 * Error call n on isCalculatingFlowOf with true and false. Errors then branch by exception type
 * into navigation events, messages or a reset of parameters. Success may look up the reservation,
 * then logs analytics and fetches the created reservation by the id the flow returned.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import com.selnofen.tpscustomer.api.bookingresponses.BookingPriceCalculatorResponseModel
import com.selnofen.tpscustomer.repo.AaaIsInvalid
import com.selnofen.tpscustomer.repo.AskToLogin
import com.selnofen.tpscustomer.repo.PaymentFailedReservationCancelled
import com.selnofen.tpscustomer.repo.UnknownApiException
import app.event.Event
import ec.Result
import hc.AaaInvalidNavigation
import hc.CheckoutReservation
import hc.LoginNavigation
import hc.PaymentFailedNavigation
import hc.PaymentInfoState
import kotlinx.coroutines.flow.FlowCollector
import app.util.awaitValue

internal class ReservationCollector(
    private val viewModel: ConfirmationFragmentViewModel,
    private val reservation: CheckoutReservation,
    private val reservationId: Long,
    private val priceResponse: BookingPriceCalculatorResponseModel
) : FlowCollector<Result<Long>> {
    override suspend fun emit(value: Result<Long>) {
        when (value) {
            is Result.Loading -> {
                viewModel.isCalculatingFlowOf.n(true)
            }
            is Result.Error -> {
                viewModel.isCalculatingFlowOf.n(false)
                // Only the AaaIsInvalid, AskToLogin and UnknownApiException branches log booking
                // analytics with priceResponse.dueNow. A cancelled payment and any other exception
                // skip logging.
                when(value.exception) {
                    is AaaIsInvalid -> {
                        viewModel.logBookingAnalytics(
                            reservation, reservationId, priceResponse.dueNow
                        )
                        (viewModel.paymentInfoFlow.value as PaymentInfoState).setAaaApplied(false)
                        viewModel.navigationFlow.l(
                            Event(AaaInvalidNavigation)
                        )
                    }
                    is AskToLogin -> {
                        viewModel.logBookingAnalytics(
                            reservation, reservationId, priceResponse.dueNow
                        )
                        viewModel.navigationFlow.l(
                            Event(
                                LoginNavigation(
                                    originalConfirmationNumber = reservation.confirmationNumber
                                )
                            )
                        )
                    }
                    is PaymentFailedReservationCancelled -> {
                        // Because the failed payment cancelled the reservation, parameters are set
                        // to reservationId -1L and isEditingReservation false. This happens before
                        // the navigation event and before recalculateFor is called.
                        viewModel.parameters = viewModel.parameters.copy(
                            reservationId = -1L,
                            isEditingReservation = false
                        )
                        viewModel.navigationFlow.l(
                            Event(PaymentFailedNavigation(value.exception.message))
                        )
                        viewModel.recalculateFor()
                    }
                    is UnknownApiException -> {
                        viewModel.logBookingAnalytics(
                            reservation, reservationId, priceResponse.dueNow
                        )
                        viewModel.showMessageFor(value.exception.message)
                    }
                    else -> viewModel.showMessageFor(value.exception.message)
                }
            }
            is Result.Success -> {
                // The lookup runs only for a non-null, non-blank email, so null, empty or
                // whitespace-only values such as "  " skip it. The lookup's awaitValue call comes
                // first, so analytics and the fetch follow it.
                reservation.email?.let {
                    if (it.isNotBlank()) {
                        viewModel.reservationRepository.lookupReservation(
                            reservation.confirmationNumber.toString(),
                            reservation.email.toString(),
                            true
                        ).awaitValue()
                    }
                }
                viewModel.logBookingAnalytics(reservation, reservationId, priceResponse.dueNow)
                // value.value is the id the flow delivered and may differ from the reservationId
                // used for analytics.
                viewModel.fetchReservationByIdFor(
                    originalReservationId = value.value,
                    createdReservationConfirmationId = reservation.confirmationNumber
                )
            }
        }
    }
}
