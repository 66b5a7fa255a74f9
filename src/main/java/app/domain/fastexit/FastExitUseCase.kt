package app.domain.fastexit

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Member
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.requestbodies.CustomerUpdateRequestBody
import javax.inject.Inject

/**
 * Turns Fast Exit on or off for the signed-in customer on the server (Fast Exit pays with the
 * default card, so it goes off when that card is removed).
 */
class FastExitUseCase @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepo: TpsRepository
) {

    /** Answers the customer as the server saved them. */
    fun load(enabled: Boolean): LiveData<Resource<Member>> =
        tpsRepo.updateCustomer(
            appExecutors,
            CustomerUpdateRequestBody(fastExit = enabled)
        ) { Member.fromAgentResponse(it) }
}
