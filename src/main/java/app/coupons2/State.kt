/*
 * Holds a state's id, name, abbreviation and country id; fromResponse copies a StateResponseModel,
 * converting its countryID with toInt.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.StateResponseModel

class State(
    val stateId: Int,
    val name: String,
    val abbreviation: String,
    val countryId: Int
) {

    companion object {
        fun fromResponse(responseModel: StateResponseModel): State {
            return State(
                responseModel.id, responseModel.name, responseModel.abbreviation,
                responseModel.countryID.toInt()
            )
        }
    }
}
