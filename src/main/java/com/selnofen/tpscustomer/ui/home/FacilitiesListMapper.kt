/*
 * Maps a nullable facility result to its data list, or an empty list when the result or its data
 * is null.
 */
package com.selnofen.tpscustomer.ui.home

import ec.Result
import pc.FacilityItem

internal object FacilitiesListMapper : (Result<List<FacilityItem>>?) -> List<FacilityItem> {

    override fun invoke(result: Result<List<FacilityItem>>?) = listOrEmpty(result)

    private fun listOrEmpty(result: Result<List<FacilityItem>>?) = result?.data ?: emptyList()
}
