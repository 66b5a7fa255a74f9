/*
 * Wraps the vehicle repository's update call so view models can receive it by injection.
 */
package app.vehicle.usecase

import androidx.lifecycle.LiveData
import app.booking.remote.VehicleRepository
import com.selnofen.tpscustomer.api.requestbodies.VehicleRequestBody
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/**
 * Saves the changed fields of a vehicle on the server; a success carries the vehicle's id.
 */
class UpdateVehicleUseCase @Inject constructor(private val vehicleRepository: VehicleRepository) {

    /**
     * The vehicle to change is named by vehicleId apart from the body; the result LiveData comes
     * straight from the repository and may hold null.
     */
    fun update(vehicleId: Long, body: VehicleRequestBody): LiveData<AddVehicleResult?> =
        vehicleRepository.updateVehicle2(vehicleId, body)
}
