/*
 * Carries eleven properties of a Vehicle as a parcelable value so a saved vehicle can be put into
 * a Bundle. The secondary constructor copies a Vehicle in, and the vehicle getter builds an
 * equivalent Vehicle back out.
 */
package app.vehicle.add

import android.os.Parcelable
import app.coupons2.Vehicle
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddedVehicle(
    private val id: Long,
    private val plateNumber: String,
    private val carMakeId: Int,
    private val carMake: String,
    private val year: Int,
    private val colorId: Int,
    private val color: String,
    private val stateId: Int?,
    private val state: String?,
    private val countryId: Int?,
    private val country: String?,
) : Parcelable {

    constructor(vehicle: Vehicle) : this(
        vehicle.id,
        vehicle.plateNumber,
        vehicle.carMakeId,
        vehicle.carMake,
        vehicle.year,
        vehicle.colorId,
        vehicle.color,
        vehicle.stateId,
        vehicle.state,
        vehicle.countryId,
        vehicle.country
    )

    /**
     * Builds a new Vehicle on every access, passing the properties in the same positional order
     * the secondary constructor reads them.
     */
    val vehicle
        get() = Vehicle(
            id,
            plateNumber,
            carMakeId,
            carMake,
            year,
            colorId,
            color,
            stateId,
            state,
            countryId,
            country
        )
}
