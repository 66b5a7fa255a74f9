/*
 * Builds an ExecutorNetworkResource whose overrides forward to the given lambdas, and returns its
 * LiveData. The base class starts its cache check and fetch during construction, so the returned
 * LiveData is already loading. The two nullable handlers fall back to the base behavior.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.result.AddVehicleResult

/**
 * Creates an instance of [ExecutorNetworkResource] to use to facilitate refreshing cached data
 * @see ExecutorNetworkResource
 */
internal inline fun <T> createExecutorNetworkResource(
    tpsRepo: TpsRepository,
    appExecutors: AppExecutors? = null,
    crossinline processResponse: (T) -> Any?,
    crossinline shouldFetch: (Any?) -> Boolean = { true },
    crossinline createCall: (String) -> LiveData<ApiResponse<T>>,
    crossinline onFetchFailed: () -> Unit = {},
    noinline authErrorHandler: (() -> Unit)? = null,
    noinline successResult: ((ApiSuccessResponse<T>) -> AddVehicleResult?)? = null,
): LiveData<AddVehicleResult?> {
    return object : ExecutorNetworkResource<T>(tpsRepo, appExecutors) {
        override fun parseResponse(response: T): Any? =
            processResponse.invoke(response)

        override fun shouldFetch(data: Any?) = shouldFetch.invoke(data)

        override fun createCall(agentToken: String) =
            createCall.invoke(agentToken)

        override fun onErrorResponse() = onFetchFailed.invoke()

        override fun handleAuthError() {
            // A non-null handler returns Unit, so the super call runs only when no
            // authErrorHandler was given.
            return authErrorHandler?.invoke() ?: super.handleAuthError()
        }

        override fun createSuccessResult(response: ApiSuccessResponse<T>): AddVehicleResult {
            // If successResult is absent or returns null, the base result is used, which wraps
            // processResponse of the body in Success.
            return successResult?.invoke(response) ?: super.createSuccessResult(response)
        }
    }.asLiveData()
}
