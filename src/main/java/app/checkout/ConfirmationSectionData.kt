/*
 * Plain mutable holder for the confirmation step's contact, club password, vehicle, membership and
 * card details; as a data class it gets value-based equals and copy over all of them.
 */
package app.checkout

/**
 * Every property starts empty or null except receiveCommunication, which starts true, so a default
 * instance means nothing was entered but communication is opted in.
 */
data class ConfirmationSectionData(
    var contactFirstName: String = "",
    var contactLastName: String = "",
    var contactEmail: String? = null,
    var receiveCommunication: Boolean = true,
    var contactEmailID: Int? = null,
    var contactPhone: String? = null,
    val contactPhoneID: Int? = null,
    var joinSpotClubPassword: String? = null,
    var carID: Int? = null,
    var carMakeID: Int? = null,
    var colorID: Int? = null,
    var modelYear: Int? = null,
    var plateNumber: String? = null,
    var plateStateID: Int? = null,
    var aaaMembershipNumber: String? = null,
    var aaaMembershipZipCode: String? = null,
    var creditCardID: Int? = null,
    var creditCardHolderName: String? = null,
    var creditCardNumber: String? = null,
    var creditCardExpDate: String? = null,
    var creditCardCvv: String? = null,
    var creditCardBillingZip: String? = null,
)
