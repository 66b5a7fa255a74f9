/*
 * Works out how many points to apply across the days of a stay and builds one ProgressModel per
 * day showing whether that day is covered. fetch passes the params straight to allocatePoints,
 * which takes one of three paths: reuse an earlier reservation's total, replay its selected days
 * against the current balance, or fill days from scratch. A running balance is decremented inside
 * the list mapping, so results depend on the order of pointsPerDays. Two final checks throw
 * IllegalStateException if the balance went negative or too many points were applied.
 */
package app.points

import app.booking.PointsAllocation
import app.booking.ProgressModel
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.repository.ExecutorResultSource

class ApplyPointsUseCase constructor(appExecutors: AppExecutors) :
    ExecutorResultSource<InitialPointsParams, PointsAllocation>(appExecutors) {

    override fun fetch(parameters: InitialPointsParams): PointsAllocation {
        return allocatePoints(parameters)
    }

    protected fun allocatePoints(parameters: InitialPointsParams): PointsAllocation {
        val initialPointsBalance = parameters.initialPointsBalance
        val pointsPerDays = parameters.pointsPerDays
        val reservation = parameters.reservation
        val checkIn = parameters.checkIn
        val checkOut = parameters.checkOut

        val appliedPoints: Int
        val updatedProgressModels: List<ProgressModel>
        var currentBalance: Int = initialPointsBalance
        // Determine if we can reuse reservation data
        val canReuseReservation =
            reservation != null && reservation.pointsDetails.isNotEmpty() &&
                    DateFormatter.isSameDate(checkIn, reservation.checkIn) &&
                    DateFormatter.isSameDate(checkOut, reservation.checkOut)

        // Reuse needs a reservation with at least one saved day and the same check-in and
        // check-out dates as the request; otherwise Scenario 3 runs.
        if (canReuseReservation) {
            // Scenario 1: Reuse points from previous reservation
            val previouslyAppliedPoints = reservation.pointsApplied
            // Update progress models based on previously applied points
            val selectedDays =
                reservation.pointsDetails.map { it.dayNumber }.toSet() // Fast lookup for selected days
            // The stored total pointsApplied is compared, so saved days are enabled without
            // checking each day's pointsRequired against the balance.
            if (previouslyAppliedPoints <= initialPointsBalance) {
                // We can reuse previously applied points directly
                currentBalance -= previouslyAppliedPoints
                appliedPoints = previouslyAppliedPoints
                updatedProgressModels = pointsPerDays.map { pointsPerDay ->
                    val isSelected = selectedDays.contains(pointsPerDay.dayNumber)
                    if (isSelected) {
                        ProgressModel.ButtonStateEnabled(
                            points = pointsPerDay.pointsRequired,
                            title = pointsPerDay.dayTitle,
                            dayNumber = pointsPerDay.dayNumber
                        )
                    } else {
                        // Unselected days show whether the balance left after the reused total
                        // covers them; e.g. balance 100, reused 60: a 30-point day gets isEnabled
                        // true and a 50-point day false.
                        val isEnabled = currentBalance >= pointsPerDay.pointsRequired
                        ProgressModel.ButtonStateDisabled(
                            points = pointsPerDay.pointsRequired,
                            title = pointsPerDay.dayTitle,
                            dayNumber = pointsPerDay.dayNumber,
                            isEnabled = isEnabled
                        )
                    }
                }
            } else {
                // Scenario 2: Not enough points, fallback to calculating based on new balance
                var pointsApplied = 0
                updatedProgressModels = pointsPerDays.map { pointsPerDay ->
                    val isSelected = selectedDays.contains(pointsPerDay.dayNumber)
                    // Only saved days are retried, in list order, each kept only if the remaining
                    // balance covers it; e.g. balance 50 with two saved 30-point days keeps the
                    // first (50 to 20) and drops the second.
                    if (isSelected && currentBalance >= pointsPerDay.pointsRequired) {
                        currentBalance -= pointsPerDay.pointsRequired
                        pointsApplied += pointsPerDay.pointsRequired
                        ProgressModel.ButtonStateEnabled(
                            points = pointsPerDay.pointsRequired,
                            title = pointsPerDay.dayTitle,
                            dayNumber = pointsPerDay.dayNumber
                        )
                    } else {
                        ProgressModel.ButtonStateDisabled(
                            points = pointsPerDay.pointsRequired,
                            title = pointsPerDay.dayTitle,
                            dayNumber = pointsPerDay.dayNumber,
                            isEnabled = false
                        )
                    }
                }
                appliedPoints = pointsApplied
            }
        } else {
            // Scenario 3: Calculate new reservation details
            var pointsApplied = 0
            // Fills in list order, skipping rather than stopping at an unaffordable day; e.g.
            // balance 70 with days costing 30, 50, 20 applies 30, disables 50, applies 20, giving
            // 50 applied.
            updatedProgressModels = pointsPerDays.map { pointsPerDay ->
                if (currentBalance >= pointsPerDay.pointsRequired) {
                    currentBalance -= pointsPerDay.pointsRequired
                    pointsApplied += pointsPerDay.pointsRequired
                    ProgressModel.ButtonStateEnabled(
                        points = pointsPerDay.pointsRequired,
                        title = pointsPerDay.dayTitle,
                        dayNumber = pointsPerDay.dayNumber
                    )
                } else {
                    ProgressModel.ButtonStateDisabled(
                        points = pointsPerDay.pointsRequired,
                        title = pointsPerDay.dayTitle,
                        dayNumber = pointsPerDay.dayNumber,
                        isEnabled = false
                    )
                }
            }
            appliedPoints = pointsApplied
        }

        // A negative initialPointsBalance that covers no day passes through Scenario 3 unchanged
        // and makes this throw.
        check(currentBalance >= 0) {
            "Points balance cannot be negative. Balance = $currentBalance"
        }

        // In Scenarios 2 and 3 appliedPoints equals initialPointsBalance minus currentBalance, so
        // this matches the previous check; in Scenario 1 the earlier comparison already ensures
        // it.
        check(appliedPoints <= initialPointsBalance) {
            "Cannot apply more more points than initially available. Initial Balance: $initialPointsBalance; Points Applied: $appliedPoints"
        }

        return PointsAllocation(
            appliedPoints,
            updatedProgressModels
        )
    }



}
