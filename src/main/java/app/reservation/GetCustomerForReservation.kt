package app.reservation

import app.booking.remote.ReservationRepository
import app.coupons2.CreditCard
import app.coupons2.CustomerForReservation
import app.coupons2.EmailAddress
import app.coupons2.Vehicle
import com.selnofen.tpscustomer.result.AddVehicleResult

class GetCustomerForReservation(
    private val repository: ReservationRepository
) {
    /**
     * Retrieves and parses customer for reservation
     */
    suspend fun fetchCustomer(customerId: Long) =
        when (val result = repository.getCustomerForReservation(customerId)) {
            is AddVehicleResult.Success -> {
                AddVehicleResult.Success(
                    CustomerForReservation(
                        id = result.data.id,
                        firstName = result.data.firstName,
                        lastName = result.data.lastName,
                        name = result.data.name,
                        aaaMembershipNo = result.data.aaaMembershipNumber,
                        aaaMembershipZipCode = result.data.aaaMembershipZipCode,
                        cellPhone = result.data.phone,
                        // linked cards come first
                        creditCards = result.data.creditCards?.filterNot {
                            it.isExpired()
                        }?.sortedByDescending { it.isLinked }?.map {
                            CreditCard.fromResponse(it)
                        } ?: emptyList(),
                        vehicles = result.data.cars?.map {
                            Vehicle(it)
                        } ?: emptyList(),
                        emails = result.data.emails?.map {
                            EmailAddress.fromResponse(it)
                        } ?: emptyList()
                    )
                )
            }
            is AddVehicleResult.ErrorResult -> AddVehicleResult.ErrorResult(result.error)
            is AddVehicleResult.Loading -> AddVehicleResult.Loading()
        }
}
