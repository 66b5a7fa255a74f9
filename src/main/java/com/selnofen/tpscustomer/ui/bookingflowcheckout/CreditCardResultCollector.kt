/*
 * Collects a Result<String> flow from credit card entry and turns each state into a view model
 * action for one checkout reservation. Loading calls n on isCalculatingFlowOf with true. Error
 * calls it with false and shows the credit_card_entry_error string. Success passes the string as a
 * token, together with the stored reservation, to runPriceCalculationFor.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import com.selnofen.tpscustomer.R
import ec.Result
import hc.CheckoutReservation
import kotlinx.coroutines.flow.FlowCollector

internal class CreditCardResultCollector(
    private val viewModel: ConfirmationFragmentViewModel,
    private val reservation: CheckoutReservation
) : FlowCollector<Result<String>> {
    override suspend fun emit(value: Result<String>) {
        when (value) {
            is Result.Loading -> {
                viewModel.isCalculatingFlowOf.n(true)
            }
            is Result.Error -> {
                viewModel.isCalculatingFlowOf.n(false)
                viewModel.showMessageFor(
                    viewModel.context.getString(R.string.credit_card_entry_error)
                )
            }
            is Result.Success -> {
                viewModel.runPriceCalculationFor(
                    originalReservation = reservation,
                    token = value.value
                )
            }
        }
    }
}
