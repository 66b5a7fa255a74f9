/*
 * Reads the payment token from PaymentData's JSON by following paymentMethodData and
 * tokenizationData to token. A missing key or malformed JSON is logged and returns an empty
 * string.
 */
package app.helpers

import app.logging.Logger
import com.google.android.gms.wallet.PaymentData
import org.json.JSONException
import org.json.JSONObject

fun PaymentData.extractToken(): String {
    val json = toJson()

    try {
        val jsonObject = JSONObject(json)
        return jsonObject
            .getJSONObject("paymentMethodData")
            .getJSONObject("tokenizationData")
            .getString("token")
    } catch (e: JSONException) {
        Logger.instance.log("Could not extract the token, reason: " + e)
    }

    return ""
}
