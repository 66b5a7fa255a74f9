/*
 * Produces one LiveData of Resource states from cached data and a network call. It reads the cache
 * first and asks shouldFetch whether to call the network, then merges both results into a single
 * MediatorLiveData. Each ApiResponse type takes its own branch: success saves the body on the disk
 * executor and reloads on the main thread, empty just reloads, and errors re-emit cached data with
 * the error message. An auth error also clears the stored GPS token through GpsAuthRepository.
 * Subclasses supply loading, saving, the fetch rule and the network call.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.ApiAuthErrorResponse
import com.selnofen.tpscustomer.api.ApiEmptyResponse
import com.selnofen.tpscustomer.api.ApiErrorResponse
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.ApiSuccessResponse

abstract class GpsNetworkBoundResource<RequestType, ResponseType>(
    private val appExecutors: AppExecutors,
    private val gpsAuthRepo: GpsAuthRepository
) {
    /**
     * Single output stream; after the initial loading state, every emission goes through
     * setResultIfChanged.
     */
    private val result: MediatorLiveData<Resource<RequestType>> = MediatorLiveData()

    init {
        // Setting the value and adding sources act on LiveData directly, so this resource must be
        // constructed on the main thread.
        result.value = Resource.loading()

        val dbSource = loadFromDb()

        result.addSource(dbSource) { data: RequestType? ->
            result.removeSource(dbSource)
            // Only the first cached value decides whether to fetch, because the source was removed
            // just above and this callback does not run again.
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { data2: RequestType ->
                    setResultIfChanged(
                        Resource.success(
                            data2
                        )
                    )
                }
            }
        }
    }

    protected open fun extractBody(response: ApiSuccessResponse<ResponseType>) = response.body

    private fun fetchFromNetwork(dbSource: LiveData<RequestType>) {
        // Observed only until the first response arrives.
        val apiResponse = loadCachedValue()
        // While the call is in flight, cached data is re-emitted as fetching so observers can
        // still show it.
        result.addSource(dbSource) {
            setResultIfChanged(
                Resource.fetching(it)
            )
        }
        result.addSource(apiResponse) { response: ApiResponse<ResponseType> ->
            result.removeSource(apiResponse)
            // Both sources are dropped before branching, so each branch can re-add dbSource with
            // its own state without stacking a second observer.
            result.removeSource(dbSource)

            when (response) {
                is ApiSuccessResponse -> {
                    // Saving runs off the main thread on the single disk thread; handleSuccess
                    // then posts back to the main thread to reload.
                    appExecutors.diskIO().execute {
                        handleSuccess(response)
                    }
                }

                is ApiEmptyResponse -> {
                    // mainThread() posts to the main looper, so the new source is added on the main
                    // thread.
                    appExecutors.mainThread().execute { reloadFromDbAfterEmpty() }
                }

                is ApiErrorResponse -> {
                    onFetchFailed()
                    result.addSource(dbSource) {
                        setResultIfChanged(
                            Resource.error(
                                it,
                                response.errorMessage
                            )
                        )
                    }
                }

                is ApiAuthErrorResponse -> {
                    // After this, the token is blank, so the next loadAccessToken call without
                    // forceFetch fetches a new token.
                    gpsAuthRepo.clearToken()
                    result.addSource(dbSource) {
                        setResultIfChanged(
                            Resource.error(
                                it,
                                response.errorMessage
                            )
                        )
                    }
                }
            }
        }
    }

    private fun handleSuccess(response: ApiSuccessResponse<ResponseType>) {
        saveCallResult(extractBody(response))

        // addSource has to run on the main thread, so the reload is posted there once
        // saveCallResult has finished.
        appExecutors.mainThread().execute {
            reloadFromDb()
        }
    }

    private fun reloadFromDbAfterEmpty() {
        result.addSource(loadFromDb()) {
            setResultIfChanged(
                Resource.success(
                    it
                )
            )
        }
    }

    private fun reloadFromDb() {
        result.addSource(loadFromDb()) {
            setResultIfChanged(
                Resource.success(
                    it
                )
            )
        }
    }

    fun asLiveData(): LiveData<Resource<RequestType>> {
        return result as LiveData<Resource<RequestType>>
    }

    protected abstract fun onFetchFailed()

    protected abstract fun saveCallResult(item: ResponseType)

    protected abstract fun shouldFetch(data: RequestType?): Boolean

    protected abstract fun loadFromDb(): LiveData<RequestType>

    protected abstract fun loadCachedValue(): LiveData<ApiResponse<ResponseType>>

    /**
     * Relies on Resource equality, so a source that re-emits the same data with the same status
     * does not notify observers again.
     */
    private fun setResultIfChanged(newResource: Resource<RequestType>) {
        val currentResource = result.value
        if (currentResource != newResource) {
            result.value = newResource
        }
    }
}
