/*
 * Sends a customer update carrying only the membership number and ZIP code through the
 * repository's updateCustomer, which is given the app executors and returns the update's progress
 * as LiveData. The lambda passed last calls memberUseCase.refresh(true); updateCustomer decides
 * when it runs.
 */
package app.aaa

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.executors.AppExecutors
import app.member.MemberUseCase
import com.selnofen.tpscustomer.api.requestbodies.CustomerUpdateRequestBody
import javax.inject.Inject

/**
 * Saves the signed-in customer's AAA membership number and ZIP code on the server, then reloads
 * the member so the pages showing the membership see the new one.
 */
class UpdateAaaUseCase @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepo: TpsRepository,
    private val memberUseCase: MemberUseCase
) {

    fun update(aaaNumber: String, zipCode: String): LiveData<Resource<Unit?>> =
        tpsRepo.updateCustomer(
            appExecutors,
            CustomerUpdateRequestBody(aaaMembership = CustomerUpdateRequestBody.AaaMembershipUpdateRequest(aaaNumber, zipCode))
        ) { memberUseCase.refresh(true) }
}
