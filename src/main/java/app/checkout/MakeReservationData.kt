/*
 * Holds the reservation form's values as mutable nullable properties that all default to null, so
 * any subset can be unset. As a data class it also gets equals, hashCode, copy and toString over
 * every field.
 */
package app.checkout

import app.coupons2.CreditCard
import app.coupons2.EmailAddress
import app.coupons2.Vehicle

/**
 * Each choice of email, vehicle or card is kept as an Int? index beside a nullable newly added
 * object of the same kind, so both, either or neither may be set.
 */
data class MakeReservationData(
    var facilityId: Int? = null,
    var productId: Int? = null,
    var isPrepaid: Boolean? = null,
    var emailIndex: Int? = null,
    var newlyAddedEmail: EmailAddress? = null,
    var phoneNumber: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var joinSpotClubChecked: Boolean? = null,
    var joinSpotClubPassword: String? = null,
    var joinSpotClubExpanded: Boolean? = null,
    var aaaMember: String? = null,
    var aaaZip: String? = null,
    var vehicleIndex: Int? = null,
    var newlyAddedVehicle: Vehicle? = null,
    var carMakeIndex: Int? = null,
    var carColorIndex: Int? = null,
    var carPlate: String? = null,
    var carYearIndex: Int? = null,
    var carCountryIndex: Int? = null,
    var carStateIndex: Int? = null,
    var cardIndex: Int? = null,
    var newlyAddedCard: CreditCard? = null,
    var cardZip: String? = null,
    var termsConditionsChecked: Boolean? = null,
)
