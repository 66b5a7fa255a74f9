/*
 * Reports whether an airport resource is loaded, and treats a null resource as not loaded.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Airport
import app.coupons2.Resource

internal object AirportsReadyMapper : (Resource<List<Airport>>?) -> Boolean {

    override fun invoke(result: Resource<List<Airport>>?) = isLoaded(result)

    private fun isLoaded(result: Resource<List<Airport>>?) = result?.isLoaded == true
}
