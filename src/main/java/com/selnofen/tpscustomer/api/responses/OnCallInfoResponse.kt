/*
 * Holds an id, a nullable on-call message and an onCallObserved flag.
 */
package com.selnofen.tpscustomer.api.responses

data class OnCallInfoResponse(
    val id: Int,
    val onCallMessage: String?,
    val onCallObserved: Boolean
)
