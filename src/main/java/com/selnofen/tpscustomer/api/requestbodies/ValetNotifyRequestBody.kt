/*
 * Request body with a single Boolean flag that defaults to true.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class ValetNotifyRequestBody(
    val isMobileApp: Boolean = true
)
