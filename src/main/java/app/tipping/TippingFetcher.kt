/*
 * Loads an employee's tipping details by id from the repository, returning its null result
 * unchanged.
 */
package app.tipping

import app.booking.remote.TippingRepository
import app.coupons2.Employee
import javax.inject.Inject

class TippingFetcher @Inject constructor(
    private val tippingRepo: TippingRepository
) {
    suspend fun loadTipping(employeeId: Int): Employee? = tippingRepo.loadTipping(employeeId)
}
