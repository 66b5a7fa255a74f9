/*
 * Returns state options from statesUseCase, passing inMemoryPrioritized = true to its sync call.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import cd.FacilityOption
import app.coupons2.Resource

internal suspend fun fetchVehicleStates(viewModel: ConfirmationFragmentViewModel): Resource<List<FacilityOption>> =
    viewModel.statesUseCase.sync(inMemoryPrioritized = true)
