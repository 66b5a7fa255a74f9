/*
 * Holds an on-call notice's id, observed flag and optional message, copied from the response.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.OnCallInfoResponse

data class OnCallInfo(
	val id: Int,
	val observed: Boolean,
	val message: String?
) {
	companion object {
		fun fromResponse(response: OnCallInfoResponse): OnCallInfo {
			return OnCallInfo(
				id = response.id,
				observed = response.onCallObserved,
				message = response.onCallMessage
			)
		}
	}
}
