package com.selnofen.tpscustomer.api.responses

/**
 * Data class representing the response containing employee details.
 */
data class EmployeeResponse(
    val id: Int,
    val name: String?
)
