/*
 * Models one monthly parking subscription with its customer, facility, payment and renewal data,
 * as immutable data classes nested under the outer class. The outer class adds display strings
 * that it derives once at construction from its own fields and from AdditionalInfo, using
 * DateFormatter to turn timestamp strings into short dates. Only the nested Transaction can pass
 * through an Android Parcel, and its writer and creator must keep the same field order.
 */
package app.coupons2

import android.os.Parcel
import android.os.Parcelable
import app.helpers.DateFormatter

/**
 * Properties declared in the class body are computed when the constructor runs, so they are not
 * part of equals, hashCode, toString or the copy parameters, though copy recomputes them for the
 * new instance.
 */
data class MonthlySubscription(
        val id: Long,
        val customerID: Long,
        val qrCode: String?,
        val purchaseDate: String,
        val customerFirstName: String?,
        val customerLastName: String?,
        val spotClubNumber: String?,
        val airportID: Long,
        val airportCode: String?,
        val airportName: String?,
        val facilityName: String?,
        val facilityImageUrl: String?,
        val facilityPinUrl: String?,
        val address: String?,
        val city: String?,
        val stateAbbrevation: String?,
        val zip: String?,
        val phone: String?,
        val facilityParking: FacilityParking,
        val contactPhone: CustomerPhone?,
        val contactEmail: CustomerEmail?,
        val confirmationPrintHtml: String?,
        val amountDue: Double,
        val creditCard: CreditCard?,
        val creditCardTransactions: List<Transaction>?,
        val additionalInfo: AdditionalInfo,
        val confirmationText: String?,
        val receiptHtml: String?
) {

  /**
   * True whenever no renewal date is present, regardless of isValid or the payment flags.
   */
  val autoRenewMissing = additionalInfo.autoRenewDate == null

  /**
   * Joins code and name with a spaced hyphen, so "ABC" and "Main Terminal" give "ABC - Main
   * Terminal".
   */
  val airportLabel = "$airportCode - $airportName"

  /**
   * Null when no payment date exists; otherwise the timestamp, in the pattern passed first, is
   * reformatted as a month-name date such as "Dec 7, 2018".
   */
  val lastPaidDateDisplay = additionalInfo.lastPaidDate?.let {
    DateFormatter.format(it, "yyyy-MM-dd'T'HH:mm:ss", "MMM d, yyyy")
  }

  /**
   * Uses the numeric month/day/year form, such as 01/06/2019, unlike the month-name form above.
   */
  val autoRenewDateDisplay = additionalInfo.autoRenewDate?.let {
    DateFormatter.format(it, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")
  }

  /**
   * purchaseDate is non-null, so this is always formatted, with no null branch.
   */
  val purchaseDateUs = DateFormatter.format(purchaseDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")

  /**
   * The first dollar sign is literal and the second starts the template, so 12.5 shows as "$12.5"
   * in Double's default text, not padded to two decimals.
   */
  val amountDueDisplay = "$$amountDue"

  data class Transaction(
          val webTransactionID: Long,
          val paymentDate: String,
          val startDate: String,
          val endDate: String,
          val amount: Double
  ) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This write order is the contract that createFromParcel reads back, so adding or reordering a
     * field must change both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeLong(webTransactionID)
      out.writeString(paymentDate)
      out.writeString(startDate)
      out.writeString(endDate)
      out.writeDouble(amount)
    }

    class TransactionCreator : Parcelable.Creator<Transaction> {
      /**
       * Reads values in the order they were written, and a null string read back becomes an empty
       * string so the non-null properties hold.
       */
      override fun createFromParcel(parcel: Parcel) =
              Transaction(
                      parcel.readLong(),
                      parcel.readString() ?: "",
                      parcel.readString() ?: "",
                      parcel.readString() ?: "",
                      parcel.readDouble()
              )

      /**
       * Parcelable.Creator needs this to build typed arrays, and every slot starts as null.
       */
      override fun newArray(size: Int): Array<Transaction?> = arrayOfNulls(size)
    }

    companion object {
      /**
       * JvmField exposes CREATOR as a static field, which is where the Android Parcel machinery
       * looks for a Parcelable's creator.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<Transaction> = TransactionCreator()
    }
  }

  /**
   * Server flags and raw timestamp strings that control renewal, cancel and print options, with
   * dates in the form shown beside each field.
   */
  data class AdditionalInfo(
          val isValid: Boolean,
          val autoRenewDate: String?,// "2019-01-06T00:00:00"
          val lastPaidDate: String?,// "2018-12-07T00:00:00"
          val allowToCancelSubscription: Boolean,
          val allowToPrint: Boolean,
          val refundIsMade: Boolean,
          val lastPaymentFailed: Boolean,
          val validUntilDate: String?// "2018-12-31T23:59:59"
  ) {
    /** The last day the subscription is valid (after a cancel, the day it ends). */
    val endDate: String? get() = validUntilDate

    /**
     * Computed once at construction, while endDate above is a getter that returns the raw
     * validUntilDate unformatted.
     */
    val validUntilDateDisplay = validUntilDate?.let {
      DateFormatter.format(it, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")
    }
  }

  data class CustomerPhone(
          val id: Long,
          val customerID: Long,
          val phoneNumber: String
  )

  data class CustomerEmail(
          val id: Long,
          val customerID: Long,
          val email: String,
          val disabled: Boolean,
          val isDefault: Boolean,
          val sendReceipts: Boolean
  )

  data class FacilityParking(
          val id: Long,
          val sortOrder: Int,
          val customerMessage: String?,
          val nonTpsCustomerMessage: String?,
          val facilityID: Long,
          val carLocationRequirement: Boolean,
          val fixedPointsRedemptionPerDay: Int,
          val reservationCeiling: Int,
          val entranceMessage: String?,
          val exitMessage: String?,
          val minimalHoursDifference: Int,
          val midnightReservationLimit: Boolean,
          val reservationFeeNotRefundable: Boolean,
          val usePopupForUpsell: Boolean,
          val minReservationPeriod: Int,
          val usePointsInPerson: Boolean,
          val isDeleted: Boolean,
          val parkingUnavailableMessage: String?,
          val takePricingFromFacilityParkingID: Long?,
          val facilityParkingIdToUpsellTo: Long?,
          val displayParkingTypeOnReceipt: Boolean,
          val facilityServiceIdToUpsellTo: Long?,
          val upsellToCarCare: Boolean,
          val complimentaryFacilityParkingID: Long?,
          val allowToEnterOnlyReservations: Boolean,
          val monthlySubscriptionLimit: Int?,
          val threshold: Double,
          val isDefault: Boolean,
          val paymentGracePeriod: Int,
          val zoneGracePeriod: Int,
          val preventReservationsFromEnteringFullZone: Boolean,
          val transientGracePeriod: Int,
          val parkingTypeID: Long,
          val parkingType: ParkingType,
          val services: List<FacilityService>?,
          val reservationOnlyMessage: String?,
          val stripedCapacity: Int,
          val monthlyPrice: Double?,
          val address: ParkingAddress?
  )

  data class ParkingAddress(
          val facilityParkingID: Long,
          val address: String?,
          val stateAbbreviation: String?,
          val city: String?,
          val zip: String?
  )

  data class ParkingType(
          val id: Long,
          val name: String,
          val printedName: String,
          val description: String?,
          val acronym: String,
          val active: Boolean,
          val isDeleted: Boolean,
          val isPremium: Boolean
  )

  data class FacilityService(
          val id: Long,
          val facilityParkingID: Long,
          val sortOrder: Int,
          val customerMessage: String?,
          val mobilePhoneRequired: Boolean,
          val carInfoRequired: Boolean,
          val flightInfoRequired: Boolean,
          val minimalHoursDifference: Int,
          val minimalStayRequired: Int,
          val serviceID: Long,
          val isDeleted: Boolean,
          val pointsNeededOnlineMultiplicator: Double,
          val pointsNeededInPersonMultiplicator: Double,
          val textAboveTitle: String?,
          val textUnderTitle: String?,
          val roundupPointsOnline: Boolean,
          val roundupPointsInPerson: Boolean,
          val soldOnFacilityOnly: Boolean,
          val vehicleTypeName: String?,
          val vehicleTypeText: String?,
          val isExpressParkerService: Boolean
  )
}
