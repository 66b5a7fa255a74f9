/*
 * A Retrofit interface for card tokenisation; the request is sent once its LiveData is first
 * observed.
 */
package com.selnofen.tpscustomer.api

import androidx.lifecycle.LiveData
import com.selnofen.tpscustomer.api.requestbodies.PayeezyTokenRequestBody
import com.selnofen.tpscustomer.api.responses.PayeezyTokenResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** Payeezy's card tokenisation (base URL `<server>/payeezy/`): a card's data becomes a token. */
interface PayeezyService {
    /**
     * The path has no leading slash, so it is appended to the base URL's path.
     */
    @POST("v1/transactions/tokens")
    fun tokenize(@Body body: PayeezyTokenRequestBody): LiveData<ApiResponse<PayeezyTokenResponse>>
}
