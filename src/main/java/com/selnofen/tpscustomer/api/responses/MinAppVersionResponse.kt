/*
 * Wraps the single integer value returned as the minimum app version.
 */
package com.selnofen.tpscustomer.api.responses

data class MinAppVersionResponse(val value: Int)
