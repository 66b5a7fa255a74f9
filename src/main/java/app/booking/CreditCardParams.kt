/*
 * Immutable Parcelable value holding a card's id, nickname, name and type id, with equality over
 * all four. writeToParcel and CreditCardParamsCreator.createFromParcel must keep the same field
 * order (long, string, string, int) because Parcel reads are positional.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

class CreditCardParams(

    private val id: Long,
    private val nickname: String,
    private val cardName: String,
    private val cardTypeId: Int,

    ) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardParams> = CreditCardParamsCreator()
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        // Null and any other type are unequal; after that, all four fields must match.
        val that = other as? CreditCardParams
            ?: return false
        if (this.id != that.id) {
            return false
        }
        if (this.nickname != that.nickname) {
            return false
        }
        if (this.cardName != that.cardName) {
            return false
        }
        if (this.cardTypeId != that.cardTypeId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {

        // The 31-multiplier hash covers the same four fields that equals compares, so equal
        // objects hash alike.
        var result = id.hashCode()
        result = result * 31 + nickname.hashCode()
        result = result * 31 + cardName.hashCode()
        result = result * 31 + cardTypeId

        return result
    }

    override fun toString(): String {

        return "CreditCardParams(" +

            "id=${this.id}, " +
            "nickname=${this.nickname}, " +
            "cardName=${this.cardName}, " +
            "cardTypeId=${this.cardTypeId}" +

            ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        
        out.writeLong(this.id)
        out.writeString(this.nickname)
        out.writeString(this.cardName)
        out.writeInt(this.cardTypeId)
    }

    class CreditCardParamsCreator : Parcelable.Creator<CreditCardParams> {

        override fun createFromParcel(parcel: Parcel): CreditCardParams {

            val id = parcel.readLong()
            // !! throws NullPointerException if the parcel holds a null string here. writeToParcel
            // writes only the non-null fields.
            val nickname = parcel.readString()!!
            val cardName = parcel.readString()!!
            val cardTypeId = parcel.readInt()

            return CreditCardParams(
                id,
                nickname,
                cardName,
                cardTypeId
            )
        }

        override fun newArray(size: Int): Array<CreditCardParams?> {
            // Returns an empty typed array of the requested size, as the Creator interface
            // requires.
            return arrayOfNulls(size)
        }
    }
}
