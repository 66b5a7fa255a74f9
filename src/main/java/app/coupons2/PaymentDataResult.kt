/*
 * Three outcomes that a caller tells apart with a when.
 */
package app.coupons2

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData

/** What asking Google Pay for a payment gave: its token, a sheet still to show ([task]), or a failure. */
sealed class PaymentDataResult {
    data class Success(val token: String) : PaymentDataResult()
    /**
     * Keeps both the exception to resolve and the task that the PaymentData later arrives through.
     */
    data class Resolvable(val exception: ResolvableApiException, val task: Task<PaymentData>) : PaymentDataResult()
    data class Failure(val message: String) : PaymentDataResult()
}
