/*
 * Sends a customer update that holds only an AAA membership request with both values empty,
 * through the repository and the app's executors, and returns the repository's LiveData of the
 * result. The trailing lambda given to updateCustomer calls memberUseCase.refresh(true).
 */
package app.usecase

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.executors.AppExecutors
import app.member.MemberUseCase
import com.selnofen.tpscustomer.api.requestbodies.CustomerUpdateRequestBody
import javax.inject.Inject

/**
 * Removes the signed-in customer's AAA membership on the server (a blank number clears it), then
 * reloads the member.
 */
class DeleteAaaUseCase @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepo: TpsRepository,
    private val memberUseCase: MemberUseCase
) {

    /**
     * Declared as operator invoke, so callers write useCase(); each call builds a new body and
     * makes a new updateCustomer call. Because only aaaMembership is passed by name, every other
     * CustomerUpdateRequestBody parameter has a default.
     */
    operator fun invoke(): LiveData<Resource<Unit>> =
        tpsRepo.updateCustomer(
            appExecutors,
            CustomerUpdateRequestBody(aaaMembership = CustomerUpdateRequestBody.AaaMembershipUpdateRequest("", ""))
        ) { memberUseCase.refresh(true) }
}
