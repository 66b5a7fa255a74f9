package app.googlepay

import app.coupons2.PaymentDataResult
import app.helpers.GooglePayConfig
import app.helpers.extractToken
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

class PaymentDataLoader @Inject constructor(
	private val paymentsClient: PaymentsClient,
) {
	/**
	 * Prompt user with (1) a bottom sheet to enter a credit card or to choose an existing one and
	 * (2) a confirmation dialog with the amount for payment
	 */
	suspend fun loadPaymentData2(request: PaymentRequest) : PaymentDataResult {
		val paymentDataRequestJson = GooglePayConfig.getPaymentDataRequest(request.totalPrice())
		val requestObj = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
		// The task is kept in a local variable so that a Resolvable result can carry it along with
		// the exception.
		val task = paymentsClient.loadPaymentData(requestObj)
		try {
			val paymentData = task.await()
			return PaymentDataResult.Success(paymentData.extractToken())
		} catch (e: ResolvableApiException) {
			// Implies that the Google Pay API is ready to use but there was a problem
			// loading the payment data (go back to the Google Pay payment sheet)
			return PaymentDataResult.Resolvable(e, task)
		} catch (e: ApiException) {
			// Signifies an unsuccessful payment attempt
			return PaymentDataResult.Failure("${e.statusCode} + ${e.message}")
		} catch (t: Throwable) {
			return PaymentDataResult.Failure("Unexpected non API exception when trying to deliver the task result to an activity!")
		}
	}
}
