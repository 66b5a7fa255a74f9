/*
 * Returns vehicle make options by calling sync(false) on the view model's makesUseCase.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import cd.PickerOption
import app.coupons2.Resource

internal suspend fun fetchVehicleMakes(viewModel: ConfirmationFragmentViewModel): Resource<List<PickerOption>> =
    viewModel.makesUseCase.sync(false)
