/*
 * Request body whose fields Gson serializes under the keys SecurityQuestionID and Answer.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.google.gson.annotations.SerializedName

data class UpdateSecurityQuestionBody(
    @SerializedName("SecurityQuestionID")
    val securityQuestionID: Int,
    @SerializedName("Answer")
    val answer: String)
