/*
 * Returns vehicle color options by calling sync(false) on the view model's preferenceStorage.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import cd.PickerOption
import app.coupons2.Resource

internal suspend fun fetchVehicleColors(viewModel: ConfirmationFragmentViewModel): Resource<List<PickerOption>> =
    viewModel.preferenceStorage.sync(false)
