/*
 * network runs the fetch against the repository and maps the reply to a Resource.
 */
package app.coupons

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.booking.remote.network
import app.coupons2.Resource
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.BindValetTicketRequestBody
import javax.inject.Inject

/** Links a valet ticket at a facility to the signed-in member; the data is the linked stay's id. */
class BindValetTicketUseCase @Inject constructor(
    private val tpsRepository: TpsRepository,
    private val tpsServiceCoreAgent: TpsServiceCoreAgent
) {
    /**
     * The repository's token and current customer id go along with the ticket and facility. The
     * reply's transaction id becomes the data, and a missing transaction, missing id or
     * non-numeric id gives 0, so "abc" maps to 0.
     */
    fun execute(valetTicket: String, facilityId: Int): LiveData<Resource<Long>> = network(
        dataSource = tpsRepository,
        fetch = {
            tpsServiceCoreAgent.bindValetTicket(
                tpsRepository.getToken(),
                BindValetTicketRequestBody(valetTicket, tpsRepository.getCustomerId(), facilityId)
            )
        },
        map = { it.transaction?.id?.toLongOrNull() ?: 0L }
    )
}
