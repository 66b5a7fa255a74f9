package com.selnofen.tpscustomer.api.responses

/**
 * Model class representing serialized update subscription credit card network response data.
 */
data class UpdateSubscriptionCreditCardResponseBody(val successMessage: String?)
