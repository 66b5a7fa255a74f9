/*
 * Holds a licence plate state together with its country ID and the nested country object.
 */
package com.selnofen.tpscustomer.api.responses

data class PlateState(
    val id: Long,
    val name: String,
    val abbreviation: String?,
    val countryID: Long,
    val country: Country
)
