/*
 * Calls the server for tipping, reading the session token from TpsRepository on every call.
 * loadTipping turns a null body or any thrown exception into null. processPayment builds at most
 * one of the two card shapes, chosen by useFiserv, and adds the Google Pay token only when
 * isGooglePay is set. A thrown exception becomes a failed PaymentResponse, with the message taken
 * from an HTTP error body when there is one.
 */
package app.booking.remote

import app.coupons2.Employee
import app.tipping.PaymentProcessor
import app.tipping.PaymentResponse
import com.selnofen.tpscustomer.api.ApiErrorResponse
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.TipsPaymentRequestBody
import com.selnofen.tpscustomer.api.requestbodies.TokenizedCreditCardFiserv
import com.selnofen.tpscustomer.api.requestbodies.TokenizedCreditCardPayeezy
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Tips for a driver or valet: the employee tipped (GET employee/{id}) and the tip's payment (POST
 * tipsPayment) with a saved card, a newly tokenised card or a Google Pay token.
 */
class TippingRepository @Inject constructor(
    private val tpsRepository: TpsRepository,
    private val service: TpsServiceCoreAgent,
) {
    /** The employee, or null when the server does not know the id or cannot be reached. */
    suspend fun loadTipping(employeeId: Int): Employee? = try {
        // Only id and name are copied from the answer into the Employee.
        service.fetchEmployee(tpsRepository.authToken(), employeeId).body()?.let { Employee(it.id, it.name) }
    } catch (e: Exception) {
        null
    }

    /** A failed payment carries the server's message, or none. */
    suspend fun processPayment(params: PaymentProcessor.Params): PaymentResponse = try {
        val card = params.creditCard
        // The holder name is split at the first space, and the appended empty string guarantees a
        // second element. "First Middle Last" gives "First" and "Middle Last", "First" gives
        // "First" and "", and a null card gives two empty strings.
        val (firstName, lastName) = (card?.cardHolderName.orEmpty().trim().split(" ", limit = 2) + "").let { it[0] to it[1] }
        val response = service.tipsPayment(
            tpsRepository.authToken(),
            TipsPaymentRequestBody(
                employeeID = params.employeeId,
                amount = params.amount,
                email = params.email,
                creditCardID = params.creditCardId,
                tokenizedCreditCard = card?.takeIf { !it.useFiserv }?.let {
                    // Only the last four digits of the card number are sent alongside the token.
                    TokenizedCreditCardPayeezy(it.ccToken, it.cardNumber.takeLast(4), it.expirationDate, it.ccType, it.cardHolderName, it.zip, firstName, lastName, false, 0)
                },
                fiservCreditCard = card?.takeIf { it.useFiserv }?.let {
                    // The expiry is split into its first two characters and the rest, so "1234" is
                    // sent as "12" and "34".
                    TokenizedCreditCardFiserv(firstName, lastName, it.ccToken, "", it.cardNumber.takeLast(4), it.expirationDate.take(2), it.expirationDate.drop(2), it.zip, it.cardHolderName, false)
                },
                googlePayToken = params.googlePayToken.takeIf { params.isGooglePay },
            )
        )
        // The payment succeeds only when resultCode is exactly 1, and the server's message is kept
        // either way.
        PaymentResponse(response.resultCode == 1, response.message)
    } catch (e: Exception) {
        // Only an HttpException carries a response to parse. For any other exception, or a parse
        // that is not an ApiErrorResponse, the message is null.
        val answer = (e as? HttpException)?.response()?.let { ApiResponse.create(it) }
        PaymentResponse(false, (answer as? ApiErrorResponse)?.errorMessage)
    }
}
