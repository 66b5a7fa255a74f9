/*
 * Bundles the reservations, facilities and item limit given to
 * AccountReservationItemsUseCase.fetch.
 */
package app.account.items

import app.coupons2.Facility
import app.coupons2.Reservation

data class AccountReservationItemsParams(
    val reservations: List<Reservation>,
    val facilities: List<Facility>,
    val visibleItems: Int
)
