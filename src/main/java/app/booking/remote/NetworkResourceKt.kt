/*
 * Adapts typed lambdas to a NetworkResource<Any?> and casts the resulting LiveData back to the
 * caller's types.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Resource
import com.selnofen.tpscustomer.api.ApiResponse

/**
 * Creates an instance of [NetworkResource] to use to facilitate refreshing cached data
 */
@Suppress("UNCHECKED_CAST")
inline fun <RequestT, ResultT> createNetworkResource(
    tpsRepo: TpsRepository,
    crossinline saveCallResult: (RequestT) -> ResultT,
    crossinline createCall: () -> LiveData<ApiResponse<RequestT>>,
    crossinline shouldFetch: () -> Boolean = { true },
    cachedValue: ResultT? = null
): LiveData<Resource<ResultT>> {
    // The casts are unchecked, so ResultT must match what saveCallResult returns.
    return object : NetworkResource<Any?>(tpsRepo) {

        override fun saveCallResult(data: Any?) =
            saveCallResult.invoke(data as RequestT)

        override fun loadFromDb() =
            createCall.invoke() as LiveData<ApiResponse<Any?>>

        /**
         * The cached value passed in is ignored.
         */
        override fun shouldFetch(data: Any?) =
            shouldFetch.invoke()

        override fun loadCachedValue(): Any? {
            // The base init publishes this value as refreshing or success. It is published again
            // on an empty response.
            return cachedValue
        }
    }.asLiveData() as LiveData<Resource<ResultT>>
}
