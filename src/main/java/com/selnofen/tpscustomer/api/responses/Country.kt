/*
 * Describes a country with its code, currency type and deleted flag.
 */
package com.selnofen.tpscustomer.api.responses

data class Country (
    val id: Long,
    val countryCode: String,
    val name: String,
    val description: String?,
    val currencyType: String,
    val isDeleted: Boolean
)
