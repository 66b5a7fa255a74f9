package app.booking.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.coupons2.Resource
import com.selnofen.tpscustomer.api.ApiAuthErrorResponse
import com.selnofen.tpscustomer.api.ApiEmptyResponse
import com.selnofen.tpscustomer.api.ApiErrorResponse
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.ApiSuccessResponse

/**
 * Loads a resource from the GPS API and exposes it as [Resource] live data.
 *
 * @param ResultType type of the result handed to observers
 * @param RequestType type of the API response body
 */
abstract class NetworkBoundResource<ResultType, RequestType>(private val gpsAuthRepo: GpsAuthRepository) {
    // Called with the data in the database to decide whether to fetch
    // potentially updated data from the network.
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    // Called to convert the API response body into the result.
    protected abstract fun processResult(item: RequestType): ResultType

    // Called to get the cached data from the database.
    protected open fun loadFromDb(): ResultType? = null

    /**
     * Hook that lets a subclass reshape the success body before processResult runs.
     */
    protected open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType = response.body

    // Called to create the API call.
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    // Called when there's empty response.
    protected open fun onEmptyResponse() {}

    // Called when there's error response.
    protected open fun onErrorResponse() {}

    private val liveData = MediatorLiveData<Resource<ResultType>>()

    fun asLiveData(): LiveData<Resource<ResultType>> {
        return liveData
    }

    /**
     * Runs during superclass construction, before subclass fields are set, so the overridden hooks
     * must only use captured values or constructor parameters.
     */
    init {
        val dbItem = loadFromDb()
        // Observers first get loading carrying whatever cache exists, which may be null.
        liveData.value = Resource.loading(dbItem)
        if (shouldFetch(dbItem)) {
            fetchFromNetwork()
        } else {
            setResourceValue(Resource.success(dbItem))
        }
    }

    private fun fetchFromNetwork() {
        val apiResponse = createCall()

        liveData.addSource(apiResponse) { response ->
            liveData.removeSource(apiResponse)
            when (response) {
                is ApiSuccessResponse -> {
                    setResourceValue(Resource.success(processResult(processResponse(response))))
                }
                is ApiEmptyResponse -> {
                    onEmptyResponse()
                    // An empty body counts as success, and the result is reloaded from loadFromDb,
                    // which returns null unless a subclass overrides it.
                    setResourceValue(Resource.success(loadFromDb()))
                }
                is ApiErrorResponse -> {
                    onErrorResponse()
                    // Errors carry null data, so any cached value shown while loading is dropped.
                    setResourceValue(Resource.error(null, response.errorMessage))
                }
                is ApiAuthErrorResponse -> {
                    // An auth failure clears the stored token, so later calls use a fresh one
                    // obtained through gpsAuthRepo.
                    gpsAuthRepo.clearToken()
                    setResourceValue(Resource.error(null, response.errorMessage))
                }
            }
        }
    }

    private fun setResourceValue(newValue: Resource<ResultType>) {
        // Equal values are skipped, so observers are not notified again with the same Resource.
        if (liveData.value != newValue) {
            liveData.value = newValue
        }
    }

}
