/*
 * Carries a CreditCard's fields through a Parcel. The secondary constructor copies them from a
 * CreditCard, writeToParcel writes them in one fixed order, and CREATOR reads them back in that
 * same order. Booleans travel as ints.
 */
package app.creditcard

import android.os.Parcel
import android.os.Parcelable
import app.coupons2.CreditCard

/**
 * Parcelable copy of a [CreditCard], returned by [AddCreditCardFragment] as a fragment result.
 */
data class AddedCreditCardData(
    val id: Int,
    val customerID: Int,
    val firstName: String,
    val lastName: String,
    val lastFour: String,
    val expDate: String,
    val isDefault: Boolean,
    val typeId: Int,
    val typeName: String,
    val zip: String,
    val nickName: String,
    val cardName: String,
    val cardFullName: String,
    val isCustomerVisible: Boolean,
    val isExpired: Boolean,
    val isExpiredSoon: Boolean,
) : Parcelable {

    /**
     * Copies field by field; only customerId is renamed, to customerID.
     */
    constructor(card: CreditCard) : this(
        id = card.id,
        customerID = card.customerId,
        firstName = card.firstName,
        lastName = card.lastName,
        lastFour = card.lastFour,
        expDate = card.expDate,
        isDefault = card.isDefault,
        typeId = card.typeId,
        typeName = card.typeName,
        zip = card.zip,
        nickName = card.nickName,
        cardName = card.cardName,
        cardFullName = card.cardFullName,
        isCustomerVisible = card.isCustomerVisible,
        isExpired = card.isExpired,
        isExpiredSoon = card.isExpiredSoon,
    )

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The order must match createFromParcel exactly. A field added or moved in only one of them
     * shifts every later read onto the wrong value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(customerID)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(lastFour)
        out.writeString(expDate)
        // true is written as 1 and false as 0; the reader treats any non-zero value as true.
        out.writeInt(if (isDefault) 1 else 0)
        out.writeInt(typeId)
        out.writeString(typeName)
        out.writeString(zip)
        out.writeString(nickName)
        out.writeString(cardName)
        out.writeString(cardFullName)
        out.writeInt(if (isCustomerVisible) 1 else 0)
        out.writeInt(if (isExpired) 1 else 0)
        out.writeInt(if (isExpiredSoon) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddedCreditCardData> =
            object : Parcelable.Creator<AddedCreditCardData> {
                // Each `!!` throws if a string reads back null, which cannot happen for parcels
                // written by writeToParcel, since every String property is non-null.
                override fun createFromParcel(parcel: Parcel) = AddedCreditCardData(
                    id = parcel.readInt(),
                    customerID = parcel.readInt(),
                    firstName = parcel.readString()!!,
                    lastName = parcel.readString()!!,
                    lastFour = parcel.readString()!!,
                    expDate = parcel.readString()!!,
                    isDefault = parcel.readInt() != 0,
                    typeId = parcel.readInt(),
                    typeName = parcel.readString()!!,
                    zip = parcel.readString()!!,
                    nickName = parcel.readString()!!,
                    cardName = parcel.readString()!!,
                    cardFullName = parcel.readString()!!,
                    isCustomerVisible = parcel.readInt() != 0,
                    isExpired = parcel.readInt() != 0,
                    isExpiredSoon = parcel.readInt() != 0,
                )

                // Returns an array of nulls for the framework to fill.
                override fun newArray(size: Int): Array<AddedCreditCardData?> = arrayOfNulls(size)
            }
    }
}
