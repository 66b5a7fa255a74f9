package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.result.AddVehicleResult

/*
 * The forms in which the repositories (CouponRepository, ExpenseProviderRepository) call the
 * resource factories of this package, with their own parameter names.
 */

/** A cached result refreshed from the server: [createBoundResource]. */
inline fun <RequestT, ResultT> networkBoundResource(
    ioExecutor: AppExecutors,
    dataSource: TpsRepository,
    crossinline onResult: (RequestT) -> Unit = {},
    crossinline shouldFetch: (ResultT?) -> Boolean = { true },
    crossinline loadFromDb: () -> LiveData<ResultT>,
    crossinline createCall: () -> LiveData<ApiResponse<RequestT>>,
    crossinline onFetchFailed: () -> Unit = {},
): LiveData<Resource<ResultT>> = createBoundResource(
    ioExecutor, dataSource,
    saveCallResult = { onResult(it) },
    shouldFetch = { shouldFetch(it) },
    loadFromDb = { loadFromDb() },
    createCall = { createCall() },
    recordCall = { onFetchFailed() },
)

/** A call made with the agent token, its body turned by [mapper]: [createExecutorNetworkResource]. */
internal inline fun <T> executorNetworkResource(
    networkExecutor: AppExecutors? = null,
    dataSource: TpsRepository,
    crossinline mapper: (T) -> Any?,
    crossinline fetch: (String) -> LiveData<ApiResponse<T>>,
): LiveData<AddVehicleResult?> = createExecutorNetworkResource(
    dataSource, networkExecutor,
    processResponse = { mapper(it) },
    createCall = { fetch(it) },
)

/** A call with no cache, its body turned by [map]: [createNetworkResource]. */
inline fun <RequestT, ResultT> network(
    dataSource: TpsRepository,
    crossinline fetch: () -> LiveData<ApiResponse<RequestT>>,
    crossinline map: (RequestT) -> ResultT,
    crossinline canCallBack: () -> Boolean = { true },
): LiveData<Resource<ResultT>> = createNetworkResource(
    dataSource,
    saveCallResult = { map(it) },
    createCall = { fetch() },
    shouldFetch = { canCallBack() },
)
