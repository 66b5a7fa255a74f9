package com.selnofen.tpscustomer.ui.bookingflowcheckout

import cd.PickerOption
import cd.Resource

/**
 * Calls sync with false and returns the resource of make options.
 */
internal suspend fun fetchVehicleMakes(viewModel: ConfirmationFragmentViewModel): Resource<List<PickerOption>> =
    viewModel.makesUseCase.sync(false)
