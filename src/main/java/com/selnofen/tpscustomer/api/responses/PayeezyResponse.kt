/*
 * Gson data classes for a JSON reply whose results hold a nullable status, token value and error
 * messages with codes and descriptions.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName

data class PayeezyResponse(val results: Result) {

    /**
     * Gson fills error from the capitalized "Error" key; other fields use their property names.
     */
    data class Result(val status: String?, val token: Token?, @SerializedName("Error") val error: Error?) {

        data class Token(val value: String?)
        data class Error(val messages : List<Message>) {
            data class Message(val code: String?, val description: String?)
        }
    }

}
