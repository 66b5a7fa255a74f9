/*
 * Reports whether a call succeeded, with an optional error message.
 */
package com.selnofen.tpscustomer.api.responses

data class StatusResponse(
    val isSuccess: Boolean,
    val errorMessage: String?,
)
