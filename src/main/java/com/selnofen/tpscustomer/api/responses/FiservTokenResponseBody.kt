/*
 * Carries one token from a response body, which may be null and must be checked.
 */
package com.selnofen.tpscustomer.api.responses

data class FiservTokenResponseBody(val token: String?)
