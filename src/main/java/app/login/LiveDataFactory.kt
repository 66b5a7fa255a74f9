/*
 * Turns one memberLogin call into a LiveData of LEvent: Loading at once, then one result chosen by
 * the response type. A success saves the token and customer id through TpsRepository before it is
 * emitted, and only then stores the credentials when asked. Observers of the success therefore
 * already find the session.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.booking.remote.TpsRepository
import app.helpers.CredentialEncryptor
import app.session.PreferenceStorage
import com.selnofen.tpscustomer.api.ApiAuthErrorResponse
import com.selnofen.tpscustomer.api.ApiEmptyResponse
import com.selnofen.tpscustomer.api.ApiErrorResponse
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.LoginRequestBody
import events.LEvent
import javax.inject.Inject

/**
 * Signs a member in (POST auth/memberLogin) and keeps the token and customer the server answers
 * with, so that every later call carries the member's token; with [rememberMe] the credentials
 * are kept (encrypted) for the next sign-in.
 */
class LiveDataFactory @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository,
    private val preferenceStorage: PreferenceStorage
) {
    /** Emits [LEvent.Loading], then true once signed in or the error the server gave. */
    fun login(email: String, password: String, rememberMe: Boolean, position: Int): LiveData<LEvent<Boolean>> {
        val result = MediatorLiveData<LEvent<Boolean>>()
        result.value = LEvent.Loading
        // The call carries the token TpsRepository holds now; the member's own token only comes in
        // the answer.
        val call = service.memberLogin(tpsRepo.authToken(), LoginRequestBody(email, password))
        // Only the first response is handled: the source is removed inside its own callback, so
        // later emissions of the call never reach result.
        result.addSource(call) { response ->
            result.removeSource(call)
            // An empty answer counts as a success that did not sign in; both error kinds become an
            // Error carrying the server's message.
            result.value = when (response) {
                is ApiSuccessResponse -> {
                    tpsRepo.saveSession(response.body.token, response.body.customer.id)
                    if (rememberMe) CredentialEncryptor.storeEncryptedPassword(email, password, preferenceStorage)
                    LEvent.Success(true)
                }
                is ApiEmptyResponse -> LEvent.Success(false)
                is ApiErrorResponse -> LEvent.Error(Exception(response.errorMessage))
                is ApiAuthErrorResponse -> LEvent.Error(Exception(response.errorMessage))
            }
        }
        return result
    }
}
