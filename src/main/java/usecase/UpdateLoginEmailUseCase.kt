/*
 * Runs the email change through the repository's executor network resource and suspends until
 * awaitValue yields it. The conversion step stores the returned customer as the member in
 * AccountDao and passes it on unchanged through also, so the stored account is updated before a
 * success is handed back. Any resource that isn't a success becomes an ErrorResult carrying the
 * resource's message.
 */
package usecase

import app.booking.remote.TpsRepository
import app.coupons2.Member
import app.executors.AppExecutors
import app.util.awaitValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.db.AccountDao
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/**
 * Changes the signed-in member's login email on the server (POST customer/{id}/changeEmail/{email});
 * a success carries the updated customer, which is stored as the member, so the screens show the new email.
 */
class UpdateLoginEmailUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors,
    private val accountDao: AccountDao
) {
    suspend fun execute(email: String): AddVehicleResult {
        val resource = tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.updateLoginEmail(tpsRepository.authToken(), tpsRepository.currentAccountId(), email)
        }) { it.also { customer -> accountDao.insertMember(Member.fromAgentResponse(customer)) } }.awaitValue()
        return if (resource.isSuccess) AddVehicleResult.Success(resource.data)
        else AddVehicleResult.ErrorResult(Exception(resource.message))
    }
}
