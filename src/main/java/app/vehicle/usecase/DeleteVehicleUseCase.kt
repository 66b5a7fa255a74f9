/*
 * Wraps the vehicle repository's delete call so view models can receive it by injection.
 */
package app.vehicle.usecase

import androidx.lifecycle.LiveData
import app.booking.remote.VehicleRepository
import app.coupons2.Resource
import javax.inject.Inject

/**
 * Removes a vehicle from the customer's account on the server.
 */
class DeleteVehicleUseCase @Inject constructor(private val vehicleRepository: VehicleRepository) {

    /**
     * A success carries Unit, so the Resource reports only the outcome of the delete.
     */
    fun delete(vehicleId: Long): LiveData<Resource<Unit>> = vehicleRepository.deleteVehicle2(vehicleId)
}
