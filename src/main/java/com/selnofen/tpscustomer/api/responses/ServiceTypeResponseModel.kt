/*
 * Names one service type, with an optional description and an integer sortOrder.
 */
package com.selnofen.tpscustomer.api.responses

data class ServiceTypeResponseModel(
    val id: Int,
    val name: String,
    val description: String?,
    val sortOrder: Int
)
