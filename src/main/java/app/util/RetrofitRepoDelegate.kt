/*
 * Wraps suspend network calls so that IOException and Retrofit HttpException come back as
 * Result.failure instead of being thrown, and logs each one. A 401 or 403 response also clears the
 * session and opens the login screen.
 */
package app.util

import android.content.Intent
import app.booking.remote.TpsRepository
import app.logging.Logger
import com.selnofen.tpscustomer.TPSCustomerApplication
import com.selnofen.tpscustomer.ui.login.LoginActivity
import java.io.IOException
import retrofit2.HttpException

class RetrofitRepoDelegate(private val tpsRepo: TpsRepository) {

    private fun logout() {
        tpsRepo.clearSession()
        TPSCustomerApplication.let {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            Intent(it.appContext(), LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).also { intent ->
                    it.appContext().startActivity(intent)
                }
        }
    }

    /**
     * The function is invoked exactly once. Any exception other than these two types, including
     * coroutine cancellation, propagates to the caller.
     */
    suspend fun <T> callWithRetry(function: suspend () -> T): Result<T> {
        return try {
            Result.success(function.invoke())
        } catch (e: IOException) {
            Logger.log("RetrofitRepoDelegate IOException: $e")
            Result.failure(e)
        } catch (e: HttpException) {
            if (e.code() == 401 || e.code() == 403) logout()
            Logger.log("RetrofitRepoDelegate HttpException: $e")
            Result.failure(e)
        }
    }
}
