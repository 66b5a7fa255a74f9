package app.coupons2

import com.selnofen.tpscustomer.api.responses.EmailResponseModel

/**
 * An object holding email address data
 *
 * @param id The ID of the email address
 * @param address The email address
 * @param sendReceipts A boolean for whether receipts should be sent to this email address
 * @param isDefault A boolean for whether this email address is a default address
 */
data class EmailAddress(
    val id: Long,
    val address: String,
    val sendReceipts: Boolean,
    val isDefault: Boolean,
) {
    companion object {
        /**
         * Copies the response fields one to one. Only email is renamed, becoming address. No
         * validation or trimming is done, so an empty or malformed email passes through unchanged.
         */
        fun fromResponse(responseModel: EmailResponseModel) = responseModel.run {
            EmailAddress(
                id = id,
                address = email,
                sendReceipts = sendReceipts,
                isDefault = isDefault
            )
        }
    }
}
