/*
 * Maps a reservation's car details to a Vehicle, copying each matching field and leaving color and
 * exteriorType null.
 */
package app.coupons2

fun ReservationDetails.Car.toModel() = Vehicle(
	id = id,
	plateNumber = plateNumber,
	makeId = makeId,
	makeName = makeName,
	modelYear = modelYear,
	colorId = colorId,
	colorName = colorName,
	plateStateId = plateStateId,
	plateStateName = plateStateName,
	color = null,
	exteriorType = null,
)
