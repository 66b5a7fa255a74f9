/*
 * Prices one facility service: prepaid and points flags, points required, and a subtotal with tax
 * held separately.
 */
package com.selnofen.tpscustomer.api.responses

data class ServicePriceItem(
    val facilityServiceID: Long,
    val serviceName: String,
    val prepaid: Boolean,
    val pointsUsed: Boolean,
    val pointsRequired: Int,
    val subtotal: Double,
    val taxAmount: Double
)
