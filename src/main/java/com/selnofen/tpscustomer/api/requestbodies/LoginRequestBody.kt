/*
 * Carries a login and password, both required and non-null strings.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class LoginRequestBody(
    val login: String,
    val password: String
)
