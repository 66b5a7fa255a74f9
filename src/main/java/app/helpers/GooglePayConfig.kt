/*
 * Builds the JSON requests for the Google Pay API at version 2.0, plus the button options and the
 * payments client. A card method object with auth methods, networks and full billing address is
 * the common core. buildPaymentMethod adds the gateway tokenization spec to it, and that version
 * feeds the payment data request and the button. buildIsReadyToPayRequest uses the bare card
 * method.
 */
package app.helpers

import android.content.Context
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.button.ButtonOptions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GooglePayConfig {
    private val allowedCardNetworks = listOf("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA")

    private val allowedAuthMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    private val gatewayParameters = mapOf(
        "gateway" to "fiserv",
        "gatewayMerchantId" to "YOUR_GATEWAY_MERCHANT_ID"
    )

    /**
     * The same flag sets the wallet environment in createPaymentsClient, so test builds use a
     * different environment from release builds. The build has no such flag (its holder is not in
     * this code): it is the test environment, as Google Pay here is a stand-in.
     */
    private val buttonTheme = 3

    /**
     * This single object is shared. getPaymentDataRequest and buildIsReadyToPayRequest copy it,
     * add their keys to the copy and return that, so neither call changes what the other returns.
     */
    private val baseRequest = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }

    /**
     * These arrays and merchantInfo are single instances, put by reference into every object
     * built, so all requests share them.
     */
    private val allowedCardNetworksArray = JSONArray(allowedCardNetworks)

    private val allowedAuthMethodsArray = JSONArray(allowedAuthMethods)

    private val merchantInfo = JSONObject().put("merchantName", "Example Merchant")

    @Throws(JSONException::class)
    private fun buildCardPaymentMethod(): JSONObject {
        // A new object on each call, so buildPaymentMethod can add tokenization without touching
        // the ready-to-pay request.
        val cardPaymentMethod = JSONObject()
        val parameters = JSONObject()

        parameters.put("allowedAuthMethods", allowedAuthMethodsArray)
        parameters.put("allowedCardNetworks", allowedCardNetworksArray)
        parameters.put("billingAddressRequired", true)

        val billingAddressParameters = JSONObject()
        billingAddressParameters.put("format", "FULL")
        parameters.put("billingAddressParameters", billingAddressParameters)

        cardPaymentMethod.put("type", "CARD")
        cardPaymentMethod.put("parameters", parameters)

        return cardPaymentMethod
    }

    private fun buildPaymentMethod(): JSONObject {
        val paymentMethod = buildCardPaymentMethod()

        paymentMethod.put("tokenizationSpecification", buildTokenizationSpecification())

        return paymentMethod
    }

    @Throws(JSONException::class)
    private fun buildTokenizationSpecification(): JSONObject {
        val specification = JSONObject()

        specification.put("type", "PAYMENT_GATEWAY")
        specification.put("parameters", JSONObject(gatewayParameters))

        return specification
    }

    private fun buildAllowedPaymentMethods(): JSONArray {
        return JSONArray().put(buildPaymentMethod())
    }

    @Throws(JSONException::class)
    private fun buildTransactionInfo(totalPrice: String): JSONObject {
        val transactionInfo = JSONObject()

        // totalPrice is put in as the given string, with no format check.
        transactionInfo.put("totalPrice", totalPrice)
        transactionInfo.put("totalPriceStatus", "FINAL")
        transactionInfo.put("countryCode", "US")
        transactionInfo.put("currencyCode", "USD")

        return transactionInfo
    }

    fun buildButtonOptions(): ButtonOptions {
        // The button gets the same allowed methods, tokenization included, that
        // getPaymentDataRequest sends.
        return ButtonOptions.newBuilder()
            .setAllowedPaymentMethods(buildAllowedPaymentMethods().toString())
            .setButtonType(6)
            .build()
    }

    fun createPaymentsClient(context: Context): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(buttonTheme).build()

        return Wallet.getPaymentsClient(context, walletOptions)
    }

    fun getPaymentDataRequest(price: String): JSONObject {
        // A JSONException from the builders is not caught here, unlike in
        // buildIsReadyToPayRequest.
        return JSONObject(baseRequest.toString())
            .put("allowedPaymentMethods", JSONArray().put(buildPaymentMethod()))
            .put("transactionInfo", buildTransactionInfo(price))
            .put("merchantInfo", merchantInfo)
    }

    fun buildIsReadyToPayRequest(): JSONObject? {
        // Returns null only when building fails. This request carries no tokenization or
        // transaction data.
        return try {
            JSONObject(baseRequest.toString())
                .put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod()))
        } catch (e: JSONException) {
            null
        }
    }
}
