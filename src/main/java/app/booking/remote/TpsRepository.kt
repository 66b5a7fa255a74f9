/*
 * Keeps the session state behind server calls and builds the LiveData resources the repositories
 * share. The token, customer id and login flag live in PreferenceStorage, and the many accessor
 * names read the same stored values. createExecutorNetworkResource and load publish loading, start
 * the call, stop listening after the first answer and pass any non-success answer to failure.
 * failure also counts auth refusals in authRetried: the first is tolerated and the second clears
 * the session, and only saveSession or clearSession resets the count.
 */
package app.booking.remote

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.coupons2.CmsStrings
import app.coupons2.Resource
import app.executors.AppExecutors
import app.executors.DelegatingProvider
import app.session.PreferenceStorage
import com.selnofen.tpscustomer.api.ApiAuthErrorResponse
import com.selnofen.tpscustomer.api.ApiEmptyResponse
import com.selnofen.tpscustomer.api.ApiErrorResponse
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.CustomerUpdateRequestBody
import com.selnofen.tpscustomer.api.responses.CustomerWithCardForAgentModel

/**
 * The session with the server: the token stored at login, sent as the Authorization header of
 * every call (the accessors below are the names the repositories read it by), and the signed-in
 * customer's id.
 */
class TpsRepository(
    private val service: TpsServiceCoreAgent,
    private val preferenceStorage: PreferenceStorage,
    private val context: Context
) {
    /** Set once a refused token was given a second chance; the next refusal ends the session. */
    @Volatile
    private var authRetried = false

    /**
     * The header is read from storage on every call, not cached in this object.
     */
    fun authToken(): String = preferenceStorage.getAuthorizationHeader()
    fun agentToken() = authToken()
    fun getToken() = authToken()
    fun getAgentToken() = authToken()
    fun currentUserId() = authToken()
    fun selectedAirport() = authToken()

    /**
     * Reads -1 after clearSession.
     */
    fun currentAccountId(): Int = preferenceStorage.customerId
    fun getCustomerId() = currentAccountId()
    fun customerKey() = currentAccountId()

    fun isLoggedIn(): Boolean = preferenceStorage.isLoggedIn()

    /** Keeps the token and customer the server answered a login with. */
    fun saveSession(token: String, customerId: Int) {
        preferenceStorage.agentToken = token
        preferenceStorage.customerId = customerId
        preferenceStorage.loggedIn = true
        // A new login starts with a fresh second chance against auth refusals.
        authRetried = false
    }

    fun clearSession() {
        // Logging out empties the token, sets the id to -1 and clears the logged-in flag.
        preferenceStorage.agentToken = ""
        preferenceStorage.customerId = -1
        preferenceStorage.loggedIn = false
        authRetried = false
    }

    fun logout() = clearSession()

    /**
     * True from the first auth refusal until the next saveSession or clearSession.
     */
    fun isAuthFailed(): Boolean = authRetried

    fun retryAuth() {
        authRetried = true
    }

    /** Whether the server asks for a newer app than this one (GET misc/minimumAppVersion). */
    fun statusData(): LiveData<Resource<Boolean>> =
        load(service.getMinAppVersion(authToken())) { it.value > appVersionCode() }

    /**
     * Loads the app's texts from the server (GET content/mobileApp) and installs them as the app's
     * [DelegatingProvider]; true once they arrived.
     */
    fun messagesData(): LiveData<Resource<Boolean>> =
        load(service.getContent(authToken())) { DelegatingProvider.install(CmsStrings(it)); true }

    /**
     * Sends [createCall] with the current token and publishes the body, converted by
     * [processResponse] on the network executor, as a [Resource].
     */
    fun <T, R> createExecutorNetworkResource(
        appExecutors: AppExecutors,
        createCall: () -> LiveData<ApiResponse<T>>,
        processResponse: (T) -> R
    ): LiveData<Resource<R>> {
        // MediatorLiveData lets the result follow the call's LiveData and detach from it.
        val result = MediatorLiveData<Resource<R>>()
        // Observers see loading before the call starts. Because value is set directly, this method
        // must run on the main thread.
        result.value = Resource.loading()
        // createCall runs right here, on the caller's thread.
        val call = createCall()
        // MediatorLiveData observes its sources only while it has an active observer, so the
        // answer is handled only once someone observes the result.
        result.addSource(call) { response ->
            result.removeSource(call)
            // The source was removed on the first answer, so anything the call emits later is
            // ignored.
            when (response) {
                is ApiSuccessResponse -> appExecutors.networkIO().execute {
                    result.postValue(Resource.success(processResponse(response.body)))
                }
                else -> result.value = failure(response)
            }
        }
        return result
    }

    /**
     * Saves [body]'s fields on the signed-in customer (PUT customer/{id}); the answer is converted
     * by [processResponse] as [createExecutorNetworkResource] does.
     */
    fun <R> updateCustomer(
        appExecutors: AppExecutors,
        body: CustomerUpdateRequestBody,
        processResponse: (CustomerWithCardForAgentModel) -> R
    ): LiveData<Resource<R>> =
        createExecutorNetworkResource(appExecutors, { service.updateCustomer(authToken(), customerKey(), body) }, processResponse)

    /**
     * The installed version code is read as a Long. For example, a server minimum of 42 against an
     * installed 41 makes statusData report true.
     */
    private fun appVersionCode(): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /**
     * Same flow as createExecutorNetworkResource, but convert runs inside the observer on the main
     * thread and the value is set directly.
     */
    private fun <T, R> load(call: LiveData<ApiResponse<T>>, convert: (T) -> R): LiveData<Resource<R>> {
        val result = MediatorLiveData<Resource<R>>()
        result.value = Resource.loading()
        result.addSource(call) { response ->
            result.removeSource(call)
            result.value = if (response is ApiSuccessResponse) Resource.success(convert(response.body)) else failure(response)
        }
        return result
    }

    /**
     * An empty answer counts as success with null data, an error keeps its message, and an auth
     * refusal also advances the retry state.
     */
    private fun <R> failure(response: ApiResponse<*>): Resource<R> = when (response) {
        is ApiEmptyResponse -> Resource.success(null)
        is ApiErrorResponse -> Resource.error(null, response.errorMessage)
        is ApiAuthErrorResponse -> {
            // On the first refusal the session is marked retried and kept. A second refusal before
            // a new saveSession clears it. The caller gets an error in both cases.
            if (isAuthFailed()) clearSession() else retryAuth()
            Resource.error(null, response.errorMessage)
        }
        is ApiSuccessResponse -> error("handled by the caller")
    }
}
