/*
 * Keeps the GPS access token in preference storage and fetches a fresh one from the GPS service
 * when needed. loadAccessToken wraps this in an anonymous NetworkBoundResource that reads the
 * stored token, decides whether to call the network, and stores any token it receives before
 * returning it. saveToken and clearToken set or reset the tokenSaved flag together with the token.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.booking.remote.NetworkBoundResource as GpsAuthResource
import app.coupons2.Resource
import app.session.PreferenceStorage
import com.selnofen.tpscustomer.api.GpsService
import com.selnofen.tpscustomer.api.responses.GpsTokenResponse
import javax.inject.Inject

class GpsAuthRepository @Inject constructor(
    private val gpsService: GpsService,
    private val preferenceStorage: PreferenceStorage
) {

    fun fetchGpsAccessToken() = gpsService.getGpsAccessToken()
    fun getStoredToken() = preferenceStorage.accessToken
    fun clearToken() {
        preferenceStorage.accessToken = ""
        preferenceStorage.tokenSaved = false
    }

    fun loadAccessToken(forceFetch: Boolean): LiveData<Resource<String>> {
        return object : GpsAuthResource<String, GpsTokenResponse>(this@GpsAuthRepository) {
            override fun processResult(response: GpsTokenResponse): String {
                // The token is stored before it is returned, so later loadFromDb reads return it.
                saveToken(response.accessToken)
                return response.accessToken
            }

            /**
             * A stored token that is empty or only whitespace, such as "  ", counts as missing and
             * triggers a call, as does forceFetch.
             */
            override fun shouldFetch(data: String?): Boolean =
                forceFetch || data == null || data.isBlank()

            override fun loadFromDb(): String =
                preferenceStorage.accessToken

            override fun createCall() = fetchGpsAccessToken()
        }.asLiveData()
    }

    fun saveToken(token: String) {
        preferenceStorage.accessToken = token
        preferenceStorage.tokenSaved = true
    }
}
