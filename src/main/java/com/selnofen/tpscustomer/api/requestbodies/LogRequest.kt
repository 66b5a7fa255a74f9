/*
 * Pairs an Int level with a message text; both are required.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class LogRequest(
    val level: Int,
    val message: String
)
