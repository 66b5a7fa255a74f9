/*
 * Sends the form through the executor network resource and maps its states to Result. Loading is
 * checked first and success next, and a success carries the response's value or an empty string
 * when that is null. Anything else becomes an Error with the resource's message.
 */
package za

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.booking.remote.TpsRepository
import app.event.Result
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.CustomerSupportMessageRequestBody
import javax.inject.Inject

/**
 * Sends the contact form's message to customer support (POST misc/contactUs); its result is the
 * server's confirmation.
 */
class CustomerSupportMessageUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    fun execute(
        facilityId: Int, firstName: String, lastName: String, comments: String, topic: String, email: String, phone: String?
    ): LiveData<Result<String>> {
        // The body's argument order differs from execute's: email and phone come before topic and
        // comments, so the two orders must be kept matched when either changes. The phone may be
        // null.
        val body = CustomerSupportMessageRequestBody(facilityId, firstName, lastName, email, phone, topic, comments)
        return tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.sendCustomerSupportMessage(tpsRepository.authToken(), body)
        }) { it.value }.map { resource ->
            when {
                resource.isLoading -> Result.Loading
                resource.isSuccess -> Result.Success(resource.data.orEmpty())
                else -> Result.Error(Exception(resource.message))
            }
        }
    }
}
