/*
 * Reports a stay to come when either list holds at least one item; a null list and an empty list
 * both count as none.
 */
package trip

import app.coupons2.Reservation
import app.coupons2.Transaction
import javax.inject.Inject

/** Whether the customer has a stay to come: an open stay or an upcoming reservation. */
class HasUpcomingStayUseCase @Inject constructor() {
    fun check(transactions: List<Transaction>?, reservations: List<Reservation>?): Boolean =
        !transactions.isNullOrEmpty() || !reservations.isNullOrEmpty()
}
