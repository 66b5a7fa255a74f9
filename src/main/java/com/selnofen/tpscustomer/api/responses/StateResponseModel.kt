/*
 * Describes a state by id, name and abbreviation, with a Long country id.
 */
package com.selnofen.tpscustomer.api.responses

data class StateResponseModel(
    val id: Int,
    val name: String,
    val abbreviation: String,
    val countryID: Long,
)
