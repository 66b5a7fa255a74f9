/*
 * Describes one opt-in option: an id, a required name and an optional description.
 */
package com.selnofen.tpscustomer.api.responses

data class OptInResponseModel(
    val id: Int,
    val name: String,
    val description: String?
)
