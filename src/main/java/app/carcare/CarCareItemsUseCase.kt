/*
 * Turns a car-care inventory and a price calculation into list rows, with no network call.
 * Categories are sorted and each adds a title row followed by its service groups, also sorted.
 * Each group becomes one unselected option pairing its standard item with an optional oversized
 * item. Both items are built by CarCareItem.create against the same pricing.
 */
package app.carcare

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coupons2.CarCareModel
import app.coupons2.ParkingService
import com.selnofen.tpscustomer.api.bookingresponses.BookingPriceCalculatorResponseModel
import com.selnofen.tpscustomer.api.bookingresponses.ServiceInventoryResponse
import com.selnofen.tpscustomer.api.bookingresponses.ServiceInventoryResponse.BookingFacilityServiceByVehicleSize.BookingService
import com.selnofen.tpscustomer.result.AddVehicleResult
import com.selnofen.tpscustomer.ui.makereservation.AirportEventListener
import javax.inject.Inject

/**
 * The car-care list's rows: each category's title, then one option per service, its standard
 * item with the oversized one beside it, both in their sort order and priced against the
 * customer's points balance.
 */
class CarCareItemsUseCase @Inject constructor() {

    /**
     * The LiveData holds its value from creation, so observers get Success at once and never see
     * loading.
     */
    fun fetch(params: Params): LiveData<AddVehicleResult> = MutableLiveData(AddVehicleResult.Success(rows(params)))

    /**
     * sortedBy is stable, so entries with equal sortOrder keep the server's order. An empty
     * inventory yields an empty list.
     */
    private fun rows(params: Params): List<AirportEventListener> =
        params.inventory.sortedBy { it.sortOrder }.flatMap { category ->
            listOf(AirportEventListener.Category(category.name)) +
                category.facilityServicesByVehicleSize.sortedBy { it.sortOrder }.map { sizes ->
                    val standard = sizes.standardService
                    // The option's texts come from the standard service, and its sort order from
                    // the size group.
                    AirportEventListener.CarCareOption.Unselected(
                        CarCareModel(
                            standard.name, standard.description, standard.textAboveTitle, sizes.sortOrder,
                            CarCareModel.CarCareItem.create(standard.toService(false), params.pricing),
                            sizes.oversizedService?.let { CarCareModel.CarCareItem.create(it.toService(true), params.pricing) }
                        )
                    )
                }
        }

    /**
     * The oversized flag chooses the ParkingService type. The server id fills both id and
     * serviceId, and a missing vehicle type name or text becomes an empty string.
     */
    private fun BookingService.toService(oversized: Boolean): ParkingService =
        if (oversized) ParkingService.OverSized(
            id = id, serviceId = id, name = name, description = description, textAboveTitle = textAboveTitle,
            textUnderTitle = textUnderTitle, carInfoRequired = carInfoRequired, vehicleTypeName = vehicleTypeName.orEmpty(),
            vehicleTypeText = vehicleTypeText.orEmpty(), discountDescription = discountDescription, grossPrice = grossPrice,
            subtotal = subtotal, pointsRequired = pointsRequired, pointsAllowed = pointsAllowed
        ) else ParkingService.Standard(
            id = id, serviceId = id, name = name, description = description, textAboveTitle = textAboveTitle,
            textUnderTitle = textUnderTitle, vehicleTypeName = vehicleTypeName.orEmpty(), vehicleTypeText = vehicleTypeText.orEmpty(),
            carInfoRequired = carInfoRequired, discountDescription = discountDescription, grossPrice = grossPrice,
            subtotal = subtotal, pointsRequired = pointsRequired, pointsAllowed = pointsAllowed
        )

    /**
     * pricing is applied to every item the rows build.
     */
    data class Params(val inventory: List<ServiceInventoryResponse>, val pricing: BookingPriceCalculatorResponseModel)
}
