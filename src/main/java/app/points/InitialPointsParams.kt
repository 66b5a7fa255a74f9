/*
 * Inputs for ApplyPointsUseCase: starting balance, per-day costs, optional earlier reservation and
 * stay dates.
 */
package app.points

import app.coupons2.PointsPerDay
import app.coupons2.ReservationDetails

data class InitialPointsParams(
    val initialPointsBalance: Int,
    val pointsPerDays: List<PointsPerDay>,
    val reservation: ReservationDetails?,
    val checkIn: Long,
    val checkOut: Long
)
