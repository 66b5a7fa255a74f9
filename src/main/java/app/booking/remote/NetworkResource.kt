package app.booking.remote

import android.content.Intent
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.coupons2.Resource
import com.selnofen.tpscustomer.TPSCustomerApplication
import com.selnofen.tpscustomer.api.ApiAuthErrorResponse
import com.selnofen.tpscustomer.api.ApiEmptyResponse
import com.selnofen.tpscustomer.api.ApiErrorResponse
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.ui.login.LoginActivity

/**
 * Base for resources that publish the value from [loadCachedValue] and refresh it
 * with the call returned by [loadFromDb]
 */
abstract class NetworkResource<T>(private val tpsRepo: TpsRepository) {
    // @formatter:off
    // result [LiveData] object mediator
    private val result = MediatorLiveData<Resource<T?>>()
    // @formatter:on

    fun asLiveData(): LiveData<Resource<T?>> = result

    /**
     * The init block runs before any subclass property initializer, so the overrides must not
     * depend on subclass state; the factory overrides only read captured parameters.
     */
    init {
        result.value = Resource.loading()
        // loadCachedValue runs synchronously here, so a cached value appears before any network
        // response.
        loadCachedValue().let {
            if (shouldFetch(it)) {
                // A refreshing state still carries the cached value, so observers can show stale
                // data while the fetch is in flight.
                setValue(Resource.refreshing(it))
                fetch()
            } else {
                setValue(Resource.success(it))
            }
        }
    }

    /**
     * Returns the call whose [ApiResponse] updates the result
     */
    protected abstract fun loadFromDb(): LiveData<ApiResponse<T?>>

    /**
     * Load a cached value from an offline data source
     */
    protected abstract fun loadCachedValue(): T?

    /**
     * Processes the body of a successful response and returns the value to publish
     */
    protected abstract fun saveCallResult(data: T?): T?

    /**
     * A predicate which determines if the current [NetworkResource] value should fetch
     */
    protected abstract fun shouldFetch(data: T?): Boolean

    /**
     * Called when the fetch was successful but returned an empty result
     */
    protected open fun onEmptyResponse() {}

    /**
     * Called when the fetch returns an error
     */
    protected open fun onErrorResponse() {}

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the login screen is started from the application
     * context, not from an activity.
     */
    protected fun logout() {
        tpsRepo.clearSession()
        val context = TPSCustomerApplication.appContext()
        val intent = Intent(context, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Called when an auth error occurs
     */
    protected open fun handleAuthError() {
        // Once the repository reports a failed auth, the user is logged out; otherwise auth is
        // retried once more.
        when {
            tpsRepo.isAuthFailed() -> {
                logout()
            }
            else -> {
                tpsRepo.retryAuth()
            }
        }
    }

    /**
     * Called when [ApiSuccessResponse] is returned from [loadFromDb] to extract
     * the actual result
     */
    protected open fun extractBody(response: ApiSuccessResponse<T?>): T? =
        response.body

    private fun fetch() {
        val apiResponse = loadFromDb()
        // The source is removed on the first emission, so each fetch handles exactly one response.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            when (response) {
                is ApiSuccessResponse -> {
                    // Publishes the value returned by saveCallResult, which may differ from the
                    // raw body.
                    setValue(Resource.success(saveCallResult(extractBody(response!!))))
                }
                is ApiEmptyResponse -> {
                    onEmptyResponse()
                    // An empty response is reported as success with the cached value, not as an
                    // error.
                    setValue(Resource.success(loadCachedValue()))
                }
                is ApiErrorResponse -> {
                    onErrorResponse()
                    // Errors publish null data and drop any cached value shown earlier.
                    setValue(Resource.error(null, response.errorMessage))
                }
                is ApiAuthErrorResponse -> {
                    handleAuthError()
                    setValue(
                        Resource.error(
                            null,
                            response.errorMessage
                        )
                    )
                }
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<T?>) {
        // Skips equal values so observers are not notified twice for the same state.
        if (result.value != newValue) {
            result.value = newValue
        }
    }
}
