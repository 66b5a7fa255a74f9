/*
 * Maps a nullable airport resource to its data list, or an empty list when the resource or its
 * data is null.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Airport
import app.coupons2.Resource

internal object AirportsListMapper : (Resource<List<Airport>>?) -> List<Airport> {

    override fun invoke(result: Resource<List<Airport>>?) = listOrEmpty(result)

    private fun listOrEmpty(result: Resource<List<Airport>>?) = result?.data ?: emptyList()
}
