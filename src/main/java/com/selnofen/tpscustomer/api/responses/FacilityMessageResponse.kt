/*
 * Pairs an integer ID with text content that may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class FacilityMessageResponse(
    val id: Int,
    val textContent: String?
)
