/*
 * Wraps one optional promotion, and value defaults to null when it is absent.
 */
package com.selnofen.tpscustomer.api.responses

data class PromotionsResponseModel(val value: PromotionsModel? = null)
