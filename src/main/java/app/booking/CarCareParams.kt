/*
 * Bundles contact details, price, parking type and optional points, airport code and payment flag
 * into a parcelable value.
 */
package app.booking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarCareParams(
    val contactInfoParams: ContactInfoParams,
    private val price: Double,
    val parkingType: String,
    private val parkingTypeId: Int,
    private val pointsUsed: Int = 0,
    private val airportCode: String = "",
    private val useFiserv: Boolean = true
) : Parcelable
