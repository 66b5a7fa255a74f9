/*
 * Drives a cache-then-network load and publishes each stage as a Resource on one MediatorLiveData.
 * The first cached value decides the path through shouldFetch. Either the cache is served as
 * success, or it is shown as loading while loadRemote runs. A successful response is saved on the
 * disk executor, then loadCached is observed again to publish success. Errors fall back to the
 * cached data and trigger onFetchError or handleAuthError.
 */
package app.booking.remote

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer as BoundResourceObserver
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.TPSCustomerApplication
import com.selnofen.tpscustomer.api.ApiAuthErrorResponse
import com.selnofen.tpscustomer.api.ApiEmptyResponse
import com.selnofen.tpscustomer.api.ApiErrorResponse
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.ui.login.LoginActivity

/**
 * Serves cached data, refreshes it from the network when [shouldFetch] asks for it
 * and exposes the outcome as a [Resource].
 */
abstract class NetworkBoundResource2<ResultT, RequestT>(
    private val appExecutors: AppExecutors,
    private val tpsRepo: TpsRepository
) {

    /**
     * Starts as loading(null) so observers get a state before any cached data arrives.
     */
    private val resultLiveData = MediatorLiveData<Resource<ResultT>>().apply {
        value = Resource.loading(null)
    }

    init {
        val dbSource = loadCached()
        // The source is removed before it is re-added with another observer, because
        // MediatorLiveData rejects one source added twice with different observers.
        resultLiveData.addSource(dbSource, BoundResourceObserver { data ->
            resultLiveData.removeSource(dbSource)
            if(shouldFetch(data)) {
                loadFrom(dbSource)
            } else {
                resultLiveData.addSource(dbSource, BoundResourceObserver {
                    setResource(Resource.success(it))
                })
            }
        })
    }

    fun asLiveData(): LiveData<Resource<ResultT>> = resultLiveData

    /**
     * The comparison uses equals, so an identical Resource is not emitted twice.
     */
    private fun setResource(value: Resource<ResultT>) {
        if(resultLiveData.value != value) {
            resultLiveData.value = value
        }
    }

    private fun loadFrom(dbSource: LiveData<ResultT>) {
        val remoteSource = loadRemote()

        // Cached data is shown as loading while the request is in flight.
        resultLiveData.addSource(dbSource, BoundResourceObserver { value ->
            setResource(Resource.loading(value))
        })
        // Both sources are dropped once the response arrives, so no stale loading state follows
        // it.
        resultLiveData.addSource(remoteSource, BoundResourceObserver { response ->
            resultLiveData.removeSource(remoteSource)
            resultLiveData.removeSource(dbSource)
            when(response) {
                is ApiSuccessResponse -> {
                    // The save runs off the main thread. Re-observing goes back to the main
                    // thread, as addSource requires, and a fresh loadCached picks up the saved
                    // rows.
                    appExecutors.diskIO().execute {
                        saveCallResult(extractBody(response))
                        appExecutors.mainThread().execute {
                            resultLiveData.addSource(loadCached(), BoundResourceObserver { value ->
                                setResource(Resource.success(value))
                            })
                        }
                    }
                }
                is ApiEmptyResponse -> {
                    // Nothing is saved; the cache is reloaded and published as success.
                    appExecutors.mainThread().execute {
                        resultLiveData.addSource(loadCached(), BoundResourceObserver { value ->
                            setResource(Resource.success(value))
                        })
                    }
                }
                is ApiErrorResponse -> {
                    // The old dbSource is observed again so the error carries the cached data.
                    onFetchError()
                    resultLiveData.addSource(dbSource, BoundResourceObserver { value ->
                        setResource(Resource.error(value, response.errorMessage))
                    })
                }
                is ApiAuthErrorResponse -> {
                    handleAuthError()
                    resultLiveData.addSource(dbSource, BoundResourceObserver { value ->
                        setResource(Resource.error(value, response.errorMessage))
                    })
                }
            }
        })
    }

    protected open fun extractBody(response: ApiSuccessResponse<RequestT>): RequestT = response.body

    protected abstract fun saveCallResult(item: RequestT)

    protected abstract fun shouldFetch(data: ResultT?): Boolean

    protected abstract fun loadCached(): LiveData<ResultT>

    protected abstract fun loadRemote(): LiveData<ApiResponse<RequestT>>

    ///////////////////////////////////////////////////////////////////////////
    // Error handling
    ///////////////////////////////////////////////////////////////////////////

    protected open fun onFetchError() {}

    /**
     * A logged-in user has their session cleared and is sent to login. Otherwise logout is called.
     */
    protected open fun handleAuthError() {
        if(tpsRepo.isLoggedIn()) {
            redirectToLogin()
        } else {
            tpsRepo.logout()
        }
    }

    protected fun redirectToLogin() {
        tpsRepo.clearSession()
        val context = TPSCustomerApplication.appContext()
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        context.startActivity(
            Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
