// Replaces the card tokenisation hosts (Payeezy, and the Fiserv session, capture and token calls):
// a plain stand-in, billing is not rebuilt. A token is derived from the card data sent, after the
// checks a tokeniser makes (number, expiry, security code); no card is charged and no payment is
// ever made. Fiserv's card data arrives RSA-encrypted with the session's public key, as the app
// sends it, and is decrypted here with the session's private key.
package stubs.server

import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.util.Base64
import javax.crypto.Cipher

/**
 * Paths:
 *   POST <url>/payeezy/v1/transactions/tokens (PayeezyTokenRequestBody) -> PayeezyTokenResponse
 *   GET  <url>/api/creditCard/fiservEnabled -> BooleanResponse (Store.fiservEnabled)
 *   POST <url>/api/creditCard/authorizeFiservSession -> FiservCreateSessionResponseModel, whose
 *        cardCaptureApiUrl is <url>/payeezy/fiserv/capture
 *   POST <url>/payeezy/fiserv/capture (CardCaptureRequestBody, "Authorization: Bearer <accessToken>")
 *   POST <url>/api/creditCard/fiservCcToken ({"value": card number}) -> FiservTokenResponseBody
 */
fun cardTokenRoutes(s: Store): List<Route> {
    class Session(val apiKey: String, val accessToken: String, val key: PrivateKey) { val captured = mutableMapOf<String, String>() }
    val sessions = mutableMapOf<String, Session>()

    return routes("/payeezy/") {
        // This stub ignores every request header and so checks no API key, token or HMAC
        // signature, unlike Payeezy, which rejects calls that do not carry them.
        post("v1/transactions/tokens") { c ->
            val card = c.body.obj("credit_card") ?: throw bad("credit_card is required.")
            val t = tokenize(s, card.need("card_number"), card.need("exp_date"), card.str("cardholder_name") ?: "", card.str("cvv"))
            mapOf("status" to "success", "token" to mapOf("type" to s.cardTypes[t.typeId], "cardholder_name" to t.holder, "exp_date" to t.expiry, "value" to t.token))
        }

        post("fiserv/capture") { c ->
            val session = sessions.values.firstOrNull { "Bearer ${it.accessToken}" == c.header("Authorization") && it.apiKey == c.header("Api-Key") }
                ?: throw ApiError(401, "Unknown or missing card capture session.")
            val data = c.body.obj("source")?.obj("encryptionData") ?: throw bad("source.encryptionData is required.")
            val plain = runCatching {
                Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply { init(Cipher.DECRYPT_MODE, session.key) }
                    .doFinal(Base64.getDecoder().decode(data.need("encryptionBlock")))
            }.getOrElse { throw bad("The card data could not be decrypted.") }
            // "card.cardData:16,card.nameOnCard:9,..." gives each field's byte length, in order.
            var at = 0
            val fields = data.need("encryptionBlockFields").split(",").associate { spec ->
                val n = spec.substringAfterLast(":").toInt()
                (spec.substringBeforeLast(":").substringAfter("card.") to plain.copyOfRange(at, at + n).toString(Charsets.UTF_8)).also { at += n }
            }
            val number = fields["cardData"] ?: throw bad("cardData is missing.")
            val t = tokenize(s, number, (fields["expirationMonth"] ?: "") + (fields["expirationYear"] ?: "").takeLast(2), fields["nameOnCard"] ?: "", fields["securityCode"])
            session.captured[number] = t.token
            mapOf("gatewayResponse" to mapOf("transactionState" to "CAPTURED"))
        }

        get("/api/creditCard/fiservEnabled") { _ -> mapOf("value" to s.fiservEnabled) }

        post("/api/creditCard/authorizeFiservSession") { c ->
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val id = s.newToken()
            val session = Session(s.newToken(), s.newToken(), keys.private)
            sessions[id] = session
            // The capture URL here is built from the request's Host header over plain http and
            // points back at this server, unlike a real session, whose capture URL is Fiserv's own
            // https host.
            mapOf("apiKey" to session.apiKey, "cardCaptureApiUrl" to "http://${c.header("Host")}/payeezy/fiserv/capture", "httpStatusCode" to 200,
                "keyID" to id.take(8), "publicKey" to Base64.getEncoder().encodeToString(keys.public.encoded), "accessToken" to session.accessToken,
                "merchantID" to "STAND-IN-MERCHANT", "terminalID" to "STAND-IN-TERMINAL", "sessionID" to id)
        }

        post("/api/creditCard/fiservCcToken") { c ->
            val number = c.body.need("value").filter { it.isDigit() }
            mapOf("token" to (sessions.values.firstNotNullOfOrNull { it.captured[number] } ?: throw notFound("A captured card with this number")))
        }
    }
}

/** Checks a card as a tokeniser would and returns its token, derived from the card data. */
private fun tokenize(s: Store, rawNumber: String, rawExpiry: String, holder: String, cvv: String?): TokenizedCard {
    val number = rawNumber.filter { it.isDigit() }
    val typeId = when {
        Regex("^4\\d{12}(\\d{3})?$").matches(number) -> 1
        Regex("^(5[1-5]\\d{14}|2[2-7]\\d{14})$").matches(number) -> 2
        Regex("^3[47]\\d{13}$").matches(number) -> 3
        Regex("^6(011|5\\d\\d)\\d{12}$").matches(number) -> 4
        else -> throw bad("The card number is not valid.")
    }
    val luhn = number.reversed().mapIndexed { i, ch -> (ch - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum()
    if (luhn % 10 != 0) throw bad("The card number is not valid.")
    val expiry = rawExpiry.filter { it.isDigit() }.let { if (it.length == 6) it.take(2) + it.takeLast(2) else it }
    val month = expiry.take(2).toIntOrNull()
    if (expiry.length != 4 || month == null || month !in 1..12) throw bad("The expiration date is not valid.")
    val now = s.now
    if ((2000 + expiry.takeLast(2).toInt()) * 12 + month < now.year * 12 + now.monthValue) throw bad("The card has expired.")
    if (cvv != null && !Regex(if (typeId == 3) "^\\d{4}$" else "^\\d{3}$").matches(cvv)) throw bad("The security code is not valid.")
    val digest = MessageDigest.getInstance("SHA-256").digest("$number|$expiry|${holder.trim().uppercase()}".toByteArray())
    val token = digest.take(8).joinToString("") { "%02x".format(it) } + number.takeLast(4)
    return TokenizedCard(token, number.takeLast(4), typeId, expiry, holder.trim()).also { s.tokenized[token] = it }
}
