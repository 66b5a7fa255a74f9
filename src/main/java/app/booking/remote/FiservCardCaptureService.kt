/*
 * Captures a payment card by encrypting its fields with an RSA public key from PaymentConfig and
 * posting them to a capture URL with signed headers, and separately fetches a token for a card
 * number through the app's service. captureCard builds an ordered field map, encrypts the joined
 * values, and records each field's byte length so the receiver can split the decrypted text. It
 * then builds the request body and signs it in buildHeaders. A missing public key or any throwable
 * from the capture call yields false.
 */
package app.booking.remote

import app.helpers.CreditCardValidator
import app.coupons2.PaymentConfig
import app.support.Base64Digest
import app.util.LiveDataUtils
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.CardCaptureRequestBody
import com.selnofen.tpscustomer.api.requestbodies.ValueRequest
import com.selnofen.tpscustomer.api.responses.FiservTokenResponseBody
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

class FiservCardCaptureService(
    private val service: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository
) : CardCaptureService {

    override suspend fun captureCard(
        config: PaymentConfig,
        cardType: String,
        cardNumber: String,
        nameOnCard: String,
        expirationDate: String,
        securityCode: String
    ): Boolean {
        // With no public key nothing can be encrypted, so capture returns false before any request
        // is sent.
        val publicKey = config.publicKey() ?: return false
        val (month, year) = CreditCardValidator.parseExpirationDate(expirationDate)
        val cardData = buildCardDataMap(cardNumber, nameOnCard, month, year, securityCode)
        // mapOf keeps insertion order, so the values join with no separator as number, name,
        // month, year, code; only the lengths built next let them be split again.
        val encryptedData = encryptCardData(publicKey, cardData.values.joinToString(""))
        // Lengths are UTF-8 byte counts, matching the plaintext encoding, so a 16-digit number
        // gives card.cardData:16 and a non-ASCII name counts more bytes than characters.
        val fieldsToEncryptMetadata = cardData.map { (k, v) ->
            "card.$k:${v.toByteArray().size}"
        }.joinToString(",")
        val requestBody = buildCardCaptureBody(config, encryptedData, fieldsToEncryptMetadata)
        val headers = buildHeaders(config, requestBody)
        return try {
            val response = service.fiservCaptureCard(config.captureCardUrl(), headers, requestBody)
            // Success only means a non-null response came back; its content is not inspected.
            response != null
        } catch (e: Throwable) {
            false
        }
    }

    override suspend fun fetchCardToken(cardNumber: String): String? {
        val resultLiveData = createBasicNetworkResource(
            tpsRepo,
            mapResponse = { response: FiservTokenResponseBody -> response.token },
            createCall = { _ ->
                service.fiservFetchToken(tpsRepo.authToken(), ValueRequest(cardNumber))
            }
        )
        // Returns the data of the awaited resource value, which is the mapped token or null.
        return LiveDataUtils.awaitValue(resultLiveData).data()
    }

    private fun generateRequestId(): String {
        // The range 0..8 is inclusive, so nine four-character chunks give a 36-character hex id.
        val digits = (0..8).joinToString("") { randomHexChunk() }
        return digits
    }

    private fun encryptCardData(publicKeyBase64: String, plainText: String): String {
        val keyBytes = Base64.getDecoder().decode(publicKeyBase64)
        val publicKey = parsePublicKey(keyBytes)
        val plainTextBytes = plainText.toByteArray(Charsets.UTF_8)
        val encrypted = rsaEncrypt(publicKey, plainTextBytes)
        return Base64.getEncoder().encodeToString(encrypted)
    }

    private fun rsaEncrypt(publicKey: PublicKey, bytes: ByteArray): ByteArray {
        // OAEP with SHA-256 caps plaintext at the key size minus 66 bytes, for example 190 bytes
        // with a 2048-bit key, so all joined card fields must fit within that.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply {
            init(Cipher.ENCRYPT_MODE, publicKey)
        }
        return cipher.doFinal(bytes)
    }

    /**
     * Expects X.509 SubjectPublicKeyInfo bytes; other encodings make generatePublic throw, and
     * because encryption runs before captureCard's try block, that exception reaches the caller.
     */
    private fun parsePublicKey(keyBytes: ByteArray): PublicKey {
        val spec = X509EncodedKeySpec(keyBytes)
        return KeyFactory.getInstance("RSA").generatePublic(spec)
    }

    private fun buildHeaders(config: PaymentConfig, body: CardCaptureRequestBody): Map<String, String> {
        val clientRequestId = generateRequestId()
        val timestamp = System.currentTimeMillis()
        val bodyJson = s4.d_2().r(body)
        // API key, request id, millisecond timestamp and the string from s4.d_2().r(body) are
        // joined with no separators; the id and timestamp are also sent as headers.
        val signatureInput = config.apiKey() + clientRequestId + timestamp + bodyJson
        // Message-Digest encodes the UTF-8 bytes of this lowercase hex string, not the 32 raw
        // digest bytes.
        val hash = sha256Hex(signatureInput)
        return mapOf(
            "Api-Key" to config.apiKey(),
            "Auth-Token-Type" to "AccessToken",
            "Authorization" to "Bearer ${config.accessToken()}",
            "Client-Request-Id" to clientRequestId,
            "Message-Digest" to Base64Digest.encode(hash.toByteArray(Charsets.UTF_8)),
            "Timestamp" to timestamp.toString()
        )
    }

    private fun sha256Hex(input: String): String =
        MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    private fun buildCardDataMap(
        cardNumber: String,
        nameOnCard: String,
        month: String,
        year: String,
        securityCode: String
    ): Map<String, String> = mapOf(
        "cardData" to cardNumber,
        "nameOnCard" to nameOnCard,
        "expirationMonth" to month,
        "expirationYear" to year,
        "securityCode" to securityCode
    )

    /**
     * Source type, algorithm, entry mode and the TransactionDetails flag are fixed; only key id,
     * ciphertext, field lengths, merchant id and terminal id vary.
     */
    private fun buildCardCaptureBody(
        config: PaymentConfig,
        encryptedData: String,
        fieldsToEncrypt: String
    ): CardCaptureRequestBody = CardCaptureRequestBody(
        CardCaptureRequestBody.Source(
            "PaymentCard",
            CardCaptureRequestBody.Source.EncryptionData(
                config.encryptionKeyId(),
                "RSA",
                encryptedData,
                fieldsToEncrypt,
                "MANUAL"
            )
        ),
        CardCaptureRequestBody.TransactionDetails(true),
        CardCaptureRequestBody.MerchantDetails(
            config.merchantId(),
            config.terminalId()
        )
    )

    /**
     * (1 + random) * 0x10000 lies in [0x10000, 0x20000), so its hex always has five digits
     * starting with 1, and dropping that digit leaves four, zero-padded.
     */
    companion object {
        // Four random hex characters
        private fun randomHexChunk(): String = ((1 + Math.random()) * 0x10000).toInt().toString(16).substring(1)
    }

}
