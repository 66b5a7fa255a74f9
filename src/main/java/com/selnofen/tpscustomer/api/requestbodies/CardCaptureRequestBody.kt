/*
 * Three-part nested structure: a source with its encryption data, transaction details with a
 * createToken flag, and merchant details. Each level is its own data class, so equality and copy
 * work level by level.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class CardCaptureRequestBody(
        val source: Source,
        val transactionDetails: TransactionDetails,
        val merchantDetails: MerchantDetails
) {
    data class Source(
            val sourceType: String,
            val encryptionData: EncryptionData
    ) {
        data class EncryptionData(
                val keyId: String?,
                val encryptionType: String,
                val encryptionBlock: String,
                val encryptionBlockFields: String,
                val encryptionTarget: String
        )
    }

    data class TransactionDetails(
            val createToken: Boolean
    )

    /**
     * Both merchant identifiers are nullable, so either may be absent.
     */
    data class MerchantDetails(
            val merchantId: String?,
            val terminalId: String?
    )
}
