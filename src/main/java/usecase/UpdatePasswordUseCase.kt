/*
 * Builds a new LiveData resource for each request, sending the auth token with the body, and
 * passes the StatusResponse through unchanged.
 */
package usecase

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.executors.AppExecutors
import app.repository.LiveDataFetcher
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.UpdatePasswordBody
import com.selnofen.tpscustomer.api.responses.StatusResponse
import javax.inject.Inject

/**
 * Changes the member's password on the server (POST auth/changeMemberPassword). A request is the
 * current password, the new one and the login.
 */
class UpdatePasswordUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) : LiveDataFetcher<Triple<String, String, String>, Resource<StatusResponse>>() {

    override fun load(request: Triple<String, String, String>): LiveData<Resource<StatusResponse>> {
        // The triple is ordered (current, new, login), but UpdatePasswordBody takes (login,
        // current, new). Changing either order means changing the other to match.
        val (currentPassword, newPassword, login) = request
        return tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.updatePassword(tpsRepository.authToken(), UpdatePasswordBody(login, currentPassword, newPassword))
        }) { it }
    }
}
