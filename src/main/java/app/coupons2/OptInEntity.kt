/*
 * Represents an opt-in option with an id, a name and an optional description; fromResponse copies
 * the three fields from the response model unchanged.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.OptInResponseModel

data class OptInEntity(
        val id: Int,
        val name: String,
        val description: String?) {
    companion object {
        fun fromResponse(responseModel: OptInResponseModel): OptInEntity {
            return OptInEntity(
                    id = responseModel.id,
                    name = responseModel.name,
                    description = responseModel.description
            )
        }
    }
}
