package app.googlepay

import app.helpers.GooglePayConfig
import app.logging.Logger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * Checks whether the payment provider (GPay) is ready to pay
 */
class PaymentReadinessChecker @Inject constructor(
	private val paymentsClient: PaymentsClient,
) {
	suspend fun isReadyToPay2() : Boolean {
		/*
		* Result for check if payments are supported/not
		 */

		val isReadyToPayJson = GooglePayConfig.buildIsReadyToPayRequest() ?: return false
		val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
		return try {
			paymentsClient.isReadyToPay(request).await()
		} catch (exception: ApiException) {
			Logger.d (exception, "isReadyToPay failed")
			false
		}
	}
}
