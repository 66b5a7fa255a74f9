/*
 * Represents the link between a customer and an opt-in, built from the API response model.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.CustomerToOptInResponseModel

data class CustomerToOptIn(
    val id: Long,
    val customerId: Long,
    val optInId: Int
) {
    companion object {
        fun fromResponseModel(
            responseModel: CustomerToOptInResponseModel
        ): CustomerToOptIn {
            // Copies the three ids across field by field; only optInID is renamed to optInId.
            return CustomerToOptIn(
                id = responseModel.id,
                customerId = responseModel.customerId,
                optInId = responseModel.optInID
            )
        }
    }
}
