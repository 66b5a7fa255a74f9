package app.coupons2

import com.selnofen.tpscustomer.api.responses.ExpenseProvidersResponse

/**
 * An object holding data about expense management providers
 *
 * @param customerId An Integer for a customer ID
 * @param certifyStatusId An Integer ID for the customer status in relation to Certify
 * @param certifyEmail An email configured for Certify
 * @param expensifyStatusId An Integer ID for the customer status in relation to Expensify
 * @param expensifyEmail An email configured for Expensify
 * @param concurStatusId An Integer ID for the customer status in relation to Concur
 * @param concurEmail An email configured for Concur
 * @param chromeRiverStatusId An Integer ID for the customer status in relation to Chromeriver
 * @param chromeRiverEmail An email configured for Chromeriver
 */
data class ExpenseProviders(
    val customerId: Int,
    val certifyStatusId: Int,
    val certifyEmail: String?,
    val expensifyStatusId: Int,
    val expensifyEmail: String?,
    val concurStatusId: Int,
    val concurEmail: String?,
    val chromeRiverStatusId: Int,
    val chromeRiverEmail: String?,
) {
    /**
     * A provider counts as enabled only when its status ID is exactly 1. Any other value,
     * including 0 or a negative, is treated as not enabled. The email fields are not consulted, so
     * a provider can be enabled while its email is null. For example, certify=0, expensify=1,
     * concur=2, chromeRiver=0 gives true.
     */
    val isAnyProviderEnabled: Boolean
        get() = certifyStatusId == 1 || expensifyStatusId == 1 || concurStatusId == 1 || chromeRiverStatusId == 1

    companion object {
        /**
         * Maps the response field by field, changing only the "ID" suffix to "Id". Null emails
         * stay null, and status IDs are kept without range checks, so isAnyProviderEnabled sees
         * the raw values.
         */
        fun fromResponse(response: ExpenseProvidersResponse): ExpenseProviders = response.run {
            ExpenseProviders(
                customerId = customerID,
                certifyStatusId = certifyStatusID,
                certifyEmail = certifyEmail,
                expensifyStatusId = expensifyStatusID,
                expensifyEmail = expensifyEmail,
                concurStatusId = concurStatusID,
                concurEmail = concurEmail,
                chromeRiverStatusId = chromeRiverStatusID,
                chromeRiverEmail = chromeRiverEmail
            )
        }
    }
}
