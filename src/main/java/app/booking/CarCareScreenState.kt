/*
 * Holds the mutable UI state for a car-care screen: list items, loading and error flags, toolbar
 * title and price, totals, the selected item, the points toggle and the facility. The price
 * getters fall back to an empty string when toolBarPrice is null.
 */
package app.booking

import app.coupons2.CarCareModel
import app.coupons2.Facility
import com.selnofen.tpscustomer.ui.makereservation.AirportEventListener

data class CarCareScreenState(
    var items: List<AirportEventListener> = emptyList(),
    var loading: Boolean = true,
    var error: Boolean = false,
    var toolbarTitle: String = "",
    var toolBarPrice: Price? = Price(
        "$0", ".00", "0"
    ),
    var initialTotalPrice: Double = 0.0,
    var initialPointsUsed: Double = 0.0,
    var selectedItem: CarCareModel.CarCareItem? = null,
    var payWithPointsChecked: Boolean = false,
    var weatherDisclaimerVisible: Boolean = false,
    var facility: Facility? = null
) {
    fun getPrimaryPrice(): String = toolBarPrice?.primary ?: ""
    fun getSecondaryPrice(): String = toolBarPrice?.secondary ?: ""
    fun getTertiaryPrice(): String = toolBarPrice?.tertiary ?: ""
    /**
     * Parses the tertiary price as an integer. A null price, blank text or a non-integer such as
     * "1.5" counts as 0, so only values like "150" give true.
     */
    val isPointsPositive: Boolean get() = (getTertiaryPrice().toIntOrNull() ?: 0) > 0
}
