/*
 * Sends a customer update whose body sets only favoriteLocationID, with the facility id widened to
 * Long. The empty mapping lambda turns the response into Unit, so the result carries only its
 * state and message.
 */
package usecase

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.requestbodies.CustomerUpdateRequestBody
import javax.inject.Inject

/**
 * Makes [execute]'s facility the signed-in member's favourite (home) location on the server
 * (PUT customer/{id} with its favoriteLocationID).
 */
class UpdateFavoriteFacilityUseCase @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepo: TpsRepository
) {
    fun execute(facilityId: Int): LiveData<Resource<Unit>> =
        tpsRepo.updateCustomer(
            appExecutors,
            CustomerUpdateRequestBody(favoriteLocationID = facilityId.toLong())
        ) { }
}
