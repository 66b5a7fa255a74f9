/*
 * Holds one airport's facility content, turned from the server's response through fromResponse.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.AirportContentResponse

/**
 * The content shown for the facilities of one airport, keyed by the airport code.
 */
data class AirportContent(
    val airportCode: String,
    val facilities: List<CallbackHandler>
) {
    /**
     * The content of one facility.
     */
    data class CallbackHandler(
        val id: Long,
        val facilityName: String?,
        val pinUrl: String?,
        val differentiatorStatementHtml: String?
    )

    companion object {
        /**
         * Keeps the response's facility order. A missing pin image gives a null pinUrl, and the
         * other fields are copied as they come.
         */
        fun fromResponse(airportCode: String, response: AirportContentResponse) = AirportContent(
            airportCode,
            response.facilities.map {
                CallbackHandler(it.facilityID, it.facilityName, it.pinImageUrl?.url, it.differentiatorStatementHtml)
            }
        )
    }
}
