/*
 * Fetches a customer by id through the repository and maps the raw CustomerForReservationResponse
 * into the app's CustomerForReservation model, keeping the AddVehicleResult wrapper. Error and
 * Loading results are rebuilt as new instances of the same kind, so callers handle one result type
 * whatever the outcome. Any list that is null in the response becomes an empty list, so consumers
 * never see null collections.
 */
package app.reservation

import javax.inject.Inject
import app.booking.remote.ReservationRepository
import app.coupons2.CreditCard
import app.coupons2.CustomerForReservation
import app.coupons2.EmailAddress
import app.coupons2.Vehicle
import com.selnofen.tpscustomer.api.responses.CustomerForReservationResponse
import com.selnofen.tpscustomer.result.AddVehicleResult

class GetCustomerForReservation @Inject constructor(
    private val repository: ReservationRepository
) {
    /**
     * Retrieves and parses customer for reservation
     */
    suspend fun fetchCustomer(customerId: Long) =
        when (val result = repository.getCustomerForReservation(customerId)) {
            is AddVehicleResult.Success -> {
                // The cast is unchecked, so a Success whose data is not a
                // CustomerForReservationResponse throws ClassCastException here rather than
                // turning into an ErrorResult.
                val data = result.data as CustomerForReservationResponse
                AddVehicleResult.Success(
                    CustomerForReservation(
                        id = data.id,
                        firstName = data.firstName,
                        lastName = data.lastName,
                        name = data.name,
                        aaaMembershipNumber = data.aaaMembershipNumber,
                        aaaMembershipZipCode = data.aaaMembershipZipCode,
                        phone = data.phone,
                        // linked cards come first
                        creditCards = data.creditCards?.filterNot {
                            // Expired cards are dropped first. sortedByDescending on a Boolean
                            // puts true (linked) before false, and the stable sort keeps the
                            // original order within each group. Example: [A unlinked, B linked, C
                            // linked and expired] becomes [B, A].
                            it.isExpired
                        }?.sortedByDescending { it.isLinked }?.map {
                            CreditCard.fromResponse(it)
                        } ?: emptyList(),
                        vehicles = data.cars?.map {
                            Vehicle(it)
                        } ?: emptyList(),
                        emails = data.emails?.map {
                            EmailAddress.fromResponse(it)
                        } ?: emptyList()
                    )
                )
            }
            is AddVehicleResult.ErrorResult -> AddVehicleResult.ErrorResult(result.error)
            is AddVehicleResult.Loading -> AddVehicleResult.Loading()
        }
}
