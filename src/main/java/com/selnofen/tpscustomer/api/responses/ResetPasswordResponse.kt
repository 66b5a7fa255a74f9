/*
 * Reports a password reset's outcome and how many attempts remain.
 */
package com.selnofen.tpscustomer.api.responses

data class ResetPasswordResponse(
    val success: Boolean,
    val attemptsLeft: Int,
)
