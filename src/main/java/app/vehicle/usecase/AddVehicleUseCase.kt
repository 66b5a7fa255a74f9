/*
 * Wraps the vehicle repository's add call so view models can receive it by injection.
 */
package app.vehicle.usecase

import androidx.lifecycle.LiveData
import app.booking.remote.VehicleRepository
import com.selnofen.tpscustomer.api.requestbodies.VehicleRequestBody
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/**
 * Saves a new vehicle on the server; a success carries the new vehicle's id.
 */
class AddVehicleUseCase @Inject constructor(private val vehicleRepository: VehicleRepository) {

    /**
     * Hands back the repository's LiveData as it is; its value type is nullable, so observers have
     * to handle a null.
     */
    fun addVehicle(body: VehicleRequestBody): LiveData<AddVehicleResult?> = vehicleRepository.addVehicle2(body)
}
