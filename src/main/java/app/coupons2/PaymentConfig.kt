/*
 * Carries a card-capture session's settings, read through accessor functions except the status
 * code and session id. Only the capture URL is non-null, so callers must handle a missing key,
 * token or id.
 */
package app.coupons2

/**
 * A card-capture session the server opened with Fiserv: where to send the card, the key to encrypt
 * it with and the credentials of the request.
 */
class PaymentConfig(
    private val apiKey: String?,
    private val captureCardUrl: String,
    val httpStatusCode: Int,
    private val encryptionKeyId: String?,
    private val publicKey: String?,
    private val accessToken: String?,
    private val merchantId: String?,
    private val terminalId: String?,
    val sessionId: String?,
) {
    /**
     * Each accessor returns its constructor value unchanged.
     */
    fun apiKey() = apiKey
    fun captureCardUrl() = captureCardUrl
    fun encryptionKeyId() = encryptionKeyId
    fun publicKey() = publicKey
    fun accessToken() = accessToken
    fun merchantId() = merchantId
    fun terminalId() = terminalId
}
