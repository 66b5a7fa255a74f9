/*
 * Holds one googlePay value, which is the whole request body.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.google.gson.k_2

data class MobilePayRequestModel(
    val googlePay: k_2,
)
