package app.booking.remote

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.executors.AppExecutors
import app.util.updateValue
import com.selnofen.tpscustomer.TPSCustomerApplication
import com.selnofen.tpscustomer.api.ApiAuthErrorResponse
import com.selnofen.tpscustomer.api.ApiEmptyResponse
import com.selnofen.tpscustomer.api.ApiErrorResponse
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.repo.ApiAuthErrorException
import com.selnofen.tpscustomer.repo.ApiEmptyResponseException
import com.selnofen.tpscustomer.result.AddVehicleResult
import com.selnofen.tpscustomer.result.AddVehicleResult.ErrorResult
import com.selnofen.tpscustomer.result.AddVehicleResult.Loading
import com.selnofen.tpscustomer.result.AddVehicleResult.Success
import com.selnofen.tpscustomer.ui.login.LoginActivity

abstract class ExecutorNetworkResource<T>(
    private val tpsRepo: TpsRepository,
    private val appExecutors: AppExecutors? = null
) {
    // @formatter:off
    private val result = MediatorLiveData<AddVehicleResult?>()
    /**
     * Lazy, so loadCache runs at most once and every later readCache returns that first result,
     * even after a fetch.
     */
    private val lazyCache = lazy { loadCache() } // the current lazy instance that holds reference to cache (if any)
    // @formatter:on

    init {
        result.value = Loading()
        // A null cache skips shouldFetch and always fetches.
        readCache()?.let { cache ->
            if (shouldFetch(cache)) {
                // Loading(cache) keeps the cached value visible while the request runs.
                result.value = Loading(cache)
                fetch()
            } else {
                result.value = Success(cache)
            }
        } ?: fetch()
    }

    fun asLiveData(): LiveData<AddVehicleResult?> = result

    // fetch from remote
    private fun fetch() {
        // Each call uses the agent token current at fetch time.
        val apiResponse = createCall(tpsRepo.getAgentToken())
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)

            when (response) {
                is ApiSuccessResponse -> {
                    // Without executors, parsing runs on the observer's thread; with them, parsing
                    // runs on networkIO and the result is posted back.
                    if (appExecutors == null) result.updateValue(createSuccessResult(response))
                    else appExecutors.networkIO().execute {
                        result.postValue(createSuccessResult(response))
                    }
                }
                is ApiEmptyResponse -> {
                    // postValue is asynchronous, so with executors this value can arrive after a
                    // result set synchronously later.
                    if (appExecutors == null) result.updateValue(createEmptyResult(response))
                    else result.postValue(createEmptyResult(response))
                }
                is ApiErrorResponse -> {
                    onErrorResponse()
                    // Errors keep the cached value, unlike NetworkResource, which publishes null
                    // data.
                    result.updateValue(createErrorResult(response, readCache()))
                }
                is ApiAuthErrorResponse -> {
                    handleAuthError()
                    result.updateValue(ErrorResult(
                        ApiAuthErrorException(
                            response.code,
                            response.errorMessage
                        ), readCache()
                    ))
                }
            }
        }
    }

    /**
     * Read data that exists in intermediate cache or something else like a singleton, null by default
     */
    protected open fun loadCache(): Any? = null

    /**
     * Returns current [lazyCache] value
     */
    private fun readCache(): Any? = lazyCache.value

    /**
     * Converts the body of a successful response into the result value
     */
    abstract fun parseResponse(response: T): Any?

    /**
     * Returns true if the cache SHOULD BE FORCED to be updated
     */
    protected open fun shouldFetch(data: Any?): Boolean = true

    /**
     * The call responsible for sending data to remote server
     */
    protected abstract fun createCall(agentToken: String): LiveData<ApiResponse<T>>

    /**
     * Called when the fetch returns an error
     */
    protected open fun onErrorResponse() {}

    private fun logout() {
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
     * If the response is empty, then return an exception defining an empty response
     */
    protected open fun createEmptyResult(response: ApiEmptyResponse<T>): AddVehicleResult {
        // By default an empty body counts as an error, not as an empty success.
        return ErrorResult(ApiEmptyResponseException())
    }

    /**
     * Builds the error result for a failed response, keeping the cached value
     */
    protected open fun createErrorResult(
        response: ApiErrorResponse<T>,
        cache: Any?
    ): ErrorResult {
        return ErrorResult(
            Exception(response.errorMessage),
            cache
        )
    }

    /**
     * Parses the body of a successful response and wraps it in a [Success] result
     */
    protected open fun createSuccessResult(response: ApiSuccessResponse<T>): AddVehicleResult {
        return Success(parseResponse(response.body))
    }
}
