/*
 * Edits or deletes one saved vehicle, identified by the id in its arguments. The id goes to the
 * view model before the binding is made, and the delete icon calls deleteVehicle. The view model's
 * update and delete results send the navigator back, and its error messages open an info dialog.
 */
package com.selnofen.tpscustomer.ui.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.airport.ui.InfoDialog
import app.event.EventObserver
import app.ui.binding.LoadingScrollBinding
import app.vehicle.add.VehicleFormViewModel
import base.BaseFragment
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * A saved vehicle's form, filled in with the vehicle: saving sends the changed fields, the delete
 * icon removes the vehicle; either goes back to the list once the server answered.
 */
@AndroidEntryPoint(BaseFragment::class)
class VehicleDetailFragment : Hilt_VehicleDetailFragment<VehicleNavigator>() {

    private val model by viewModels<VehicleFormViewModel>()

    /**
     * listener comes from the base fragment and may be null; the calls below use ?., so nothing
     * happens without a host.
     */
    private val navigator
        get() = listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Bundle.getLong gives 0 when the key is absent; newInstance always sets it.
        val vehicleId = requireArguments().getLong(KEY_VEHICLE_ID)
        model.setVehicleId(vehicleId)
        val binding = LoadingScrollBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setModel(model)
        binding.iconView.setOnClickListener { model.deleteVehicle(vehicleId) }
        // The plate arrives once the vehicle and the lookups are loaded.
        model.validationResult.observe(viewLifecycleOwner, EventObserver { binding.statusView.searchField.setText(it) })
        // Both results call goBack with the vehicle's id as its amount argument.
        model.updateResult.observe(viewLifecycleOwner, EventObserver { navigator?.goBack(vehicleId) })
        model.deleteResult.observe(viewLifecycleOwner, EventObserver { navigator?.goBack(vehicleId) })
        // Shown in the child fragment manager, so the dialog belongs to this fragment.
        model.errorMessage.observe(viewLifecycleOwner, EventObserver { message ->
            InfoDialog.show(childFragmentManager, getString(R.string.error_title_system), message, getString(R.string.action_ok))
        })
        return binding.root
    }

    companion object {
        private const val KEY_VEHICLE_ID = "vehicleIdKey"

        fun newInstance(vehicleId: Long) = VehicleDetailFragment().apply {
            arguments = bundleOf(KEY_VEHICLE_ID to vehicleId)
        }
    }
}
