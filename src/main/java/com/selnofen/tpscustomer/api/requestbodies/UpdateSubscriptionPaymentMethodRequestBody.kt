package com.selnofen.tpscustomer.api.requestbodies

/** The saved card a monthly subscription is paid with from now on. */
data class UpdateSubscriptionPaymentMethodRequestBody(val paymentMethodId: Long)
