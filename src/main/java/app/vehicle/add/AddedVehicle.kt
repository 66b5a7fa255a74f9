package app.vehicle.add

import android.os.Parcel
import android.os.Parcelable
import app.coupons2.Vehicle

/**
 * This is a Parcelable mirror of Vehicle, used to pass the saved vehicle through a fragment result
 * Bundle. The field order must match the Vehicle constructor in both directions.
 */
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
     * Each access builds a new Vehicle from the stored fields rather than returning the original
     * instance.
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

    override fun describeContents() = 0

    /** The fields in constructor order; the nullable ones are written as values (null stays null). */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(plateNumber)
        out.writeInt(carMakeId)
        out.writeString(carMake)
        out.writeInt(year)
        out.writeInt(colorId)
        out.writeString(color)
        out.writeValue(stateId)
        out.writeString(state)
        out.writeValue(countryId)
        out.writeString(country)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddedVehicle> = object : Parcelable.Creator<AddedVehicle> {
            override fun createFromParcel(parcel: Parcel) = AddedVehicle(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<AddedVehicle?> = arrayOfNulls(size)
        }
    }
}
