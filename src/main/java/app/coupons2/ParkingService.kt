/*
 * Models a parking service in two variants, Standard and OverSized, which carry the same fields
 * and differ only in type. Because the base class is sealed, a when over a ParkingService needs
 * just these two branches. Data-class equality keeps a Standard and an OverSized with equal values
 * unequal.
 */
package app.coupons2

sealed class ParkingService(
    open val id: Int,
    open val serviceId: Int,
    open val name: String,
    open val description: String?,
    open val carInfoRequired: Boolean,
    open val textAboveTitle: String?,
    open val textUnderTitle: String?,
    open val vehicleTypeName: String,
    open val vehicleTypeText: String,
    open val discountDescription: String?,
    open val grossPrice: Double?,
    open val subtotal: Double?,
    open val pointsRequired: Double,
    open val pointsAllowed: Boolean
) {

    /**
     * Standard lists carInfoRequired after vehicleTypeText, while OverSized lists it before
     * vehicleTypeName, so building either is safest with named arguments. Both pass their values
     * on to the base in the base's own order.
     */
    data class Standard(
        override val id: Int,
        override val serviceId: Int,
        override val name: String,
        override val description: String?,
        override val textAboveTitle: String?,
        override val textUnderTitle: String?,
        override val vehicleTypeName: String,
        override val vehicleTypeText: String,
        override val carInfoRequired: Boolean,
        override val discountDescription: String?,
        override val grossPrice: Double?,
        override val subtotal: Double?,
        override val pointsRequired: Double,
        override val pointsAllowed: Boolean
    ) : ParkingService(
        id,
        serviceId,
        name,
        description,
        carInfoRequired,
        textAboveTitle,
        textUnderTitle,
        vehicleTypeName,
        vehicleTypeText,
        discountDescription,
        grossPrice,
        subtotal,
        pointsRequired,
        pointsAllowed
    )

    /**
     * Nullable grossPrice and subtotal let a service lack a price, while pointsRequired is always
     * present.
     */
    data class OverSized(
        override val id: Int,
        override val serviceId: Int,
        override val name: String,
        override val description: String?,
        override val textAboveTitle: String?,
        override val textUnderTitle: String?,
        override val carInfoRequired: Boolean,
        override val vehicleTypeName: String,
        override val vehicleTypeText: String,
        override val discountDescription: String?,
        override val grossPrice: Double?,
        override val subtotal: Double?,
        override val pointsRequired: Double,
        override val pointsAllowed: Boolean
    ) : ParkingService(
        id,
        serviceId,
        name,
        description,
        carInfoRequired,
        textAboveTitle,
        textUnderTitle,
        vehicleTypeName,
        vehicleTypeText,
        discountDescription,
        grossPrice,
        subtotal,
        pointsRequired,
        pointsAllowed
    )
}
