/*
 * Calls the reset-link endpoint with the stored auth token and turns the outcome into a
 * ResetResult. A reply with success false becomes a Failure carrying the local not-found string.
 * Any exception becomes a Failure whose message is the server's error text only when it is an
 * HttpException whose body parses to an ApiErrorResponse, and null otherwise, so callers need
 * their own text for a null message.
 */
package app.airport.domain

import android.content.Context
import app.booking.remote.TpsRepository
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.ApiErrorResponse
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import javax.inject.Inject
import retrofit2.HttpException

/** Asks the server to email a member a link to set a new password. */
class ResetPasswordUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository,
    private val context: Context
) {
    sealed class ResetResult {
        object Success : ResetResult()

        /** [message]: the server's, or null when it gave none. */
        data class Failure(val message: String?) : ResetResult()
    }

    suspend fun reset(email: String): ResetResult = try {
        if (service.sendResetPasswordLink(tpsRepo.authToken(), email).success) {
            ResetResult.Success
        } else {
            ResetResult.Failure(context.getString(R.string.email_not_found_please_try_again))
        }
    } catch (e: Exception) {
        val answer = (e as? HttpException)?.response()?.let { ApiResponse.create(it) }
        ResetResult.Failure((answer as? ApiErrorResponse)?.errorMessage)
    }
}
