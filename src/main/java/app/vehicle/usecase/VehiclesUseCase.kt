package app.vehicle.usecase

import app.booking.remote.VehicleRepository
import app.coupons2.Resource
import app.coupons2.Vehicle
import app.util.awaitValue
import javax.inject.Inject

/**
 * The customer's vehicles, as the server lists them (kept in the local table between loads).
 */
class VehiclesUseCase @Inject constructor(private val vehicleRepository: VehicleRepository) {

    /** Waits for the load to settle: the vehicles, or the error with what the table held. */
    suspend fun fetchVehicles(customerId: Int): Resource<List<Vehicle>> =
        vehicleRepository.getCustomerCars2(customerId).awaitValue()
}
