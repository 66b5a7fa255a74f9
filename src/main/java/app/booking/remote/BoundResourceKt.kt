package app.booking.remote

import androidx.lifecycle.LiveData
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.ApiResponse

/**
 * Returns a new [LiveData] mediator instance backed by an instance of [NetworkBoundResource2] which
 * uses the provided functions to determine the behavior of the backing [NetworkBoundResource2]
 */
inline fun <T> createBoundResource(
    appExecutors: AppExecutors,
    tpsRepo: TpsRepository,
    crossinline saveCallResult: (T) -> Unit = {},
    crossinline shouldFetch: (T?) -> Boolean = { true },
    crossinline loadFromDb: () -> LiveData<T?>,
    crossinline createCall: () -> LiveData<ApiResponse<T?>>,
    crossinline onFetchFailed: () -> Unit = {},
): LiveData<T?> {
    // Both type parameters are T?, so the cached value and the network response share one nullable
    // type; the lambdas are inlined into each override, so one anonymous subclass is built per
    // call.
    return object : NetworkBoundResource2<T?, T?>(appExecutors, tpsRepo) {

        override fun saveCallResult(item: T) =
            saveCallResult.invoke(item)

        override fun shouldFetch(data: T?) =
            shouldFetch.invoke(data)

        override fun loadCached() =
            loadFromDb.invoke()

        override fun loadRemote() =
            createCall.invoke()

        /**
         * With the default empty lambda, a failed fetch has no effect beyond what the base class
         * does itself.
         */
        override fun onFetchError() = onFetchFailed.invoke()

    }.asLiveData()
}
