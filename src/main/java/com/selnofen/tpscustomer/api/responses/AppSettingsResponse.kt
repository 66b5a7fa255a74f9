/*
 * Response settings: a fraud-protection flag plus reserve-attempt count, attempt window and ban
 * length in minutes.
 */
package com.selnofen.tpscustomer.api.responses

data class AppSettingsResponse (
    val enableCreditCardFraudProtection: Boolean,
    val numberOfAllowedAttemptsToReserve: Int,
    val attemptsPeriodMinutesToReserve: Int,
    val banPeriodMinutesFromReserve: Int
)
