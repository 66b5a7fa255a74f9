package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.ApiResponse

/**
 * Returns a new [LiveData] mediator instance backed by an instance of [NetworkBoundResource2] which
 * uses the provided functions to determine the behavior of the backing [NetworkBoundResource2]
 */
inline fun <RequestT, ResultT> createBoundResource(
    appExecutors: AppExecutors,
    tpsRepo: TpsRepository,
    crossinline saveCallResult: (RequestT) -> Unit = {},
    crossinline shouldFetch: (ResultT?) -> Boolean = { true },
    crossinline loadFromDb: () -> LiveData<ResultT>,
    crossinline createCall: () -> LiveData<ApiResponse<RequestT>>,
    crossinline recordCall: () -> Unit = {},
): LiveData<Resource<ResultT>> {
    // The lambdas are inlined into each override, so one anonymous subclass is built per call.
    return object : NetworkBoundResource2<ResultT, RequestT>(appExecutors, tpsRepo) {

        override fun saveCallResult(item: RequestT) =
            saveCallResult.invoke(item)

        override fun shouldFetch(data: ResultT?) =
            shouldFetch.invoke(data)

        override fun loadCached() =
            loadFromDb.invoke()

        override fun loadRemote() =
            createCall.invoke()

        /**
         * With the default empty lambda, a failed fetch has no effect beyond what the base class
         * does itself.
         */
        override fun onFetchError() = recordCall.invoke()

    }.asLiveData()
}
