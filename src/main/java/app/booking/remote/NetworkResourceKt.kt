package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Resource
import com.selnofen.tpscustomer.api.ApiResponse

/**
 * Creates an instance of [NetworkResource] to use to facilitate refreshing cached data
 */
inline fun <T> createNetworkResource(
    tpsRepo: TpsRepository,
    crossinline saveCallResult: (T?) -> T?,
    crossinline createCall: () -> LiveData<ApiResponse<T?>>,
    crossinline shouldFetch: () -> Boolean = { true },
    cachedValue: T? = null
): LiveData<Resource<T?>> {
    // The cached value is a fixed constructor argument, so an empty response always republishes
    // that same value.
    return object : NetworkResource<T?>(tpsRepo) {

        override fun saveCallResult(data: T?) =
            saveCallResult.invoke(data)

        override fun loadFromDb() =
            createCall.invoke()

        /**
         * The data argument is ignored; the fetch decision comes only from the supplied lambda.
         */
        override fun shouldFetch(data: T?) =
            shouldFetch.invoke()

        override fun loadCachedValue(): T? {
            return cachedValue
        }
    }.asLiveData()
}
