/*
 * Builds display data for a Car Care service from a ParkingService and a price-calculator
 * response. ItemFactory.create merges the two into a CarCareItem, fixing fallback prices, whether
 * a struck-through gross price is shown and whether the points balance covers the award. The
 * item's methods then turn those stored fields into text: a US-dollar price, an optional
 * struck-out gross price and a styled points label. These methods read only fields set at
 * construction, so any pricing or points rule belongs in create.
 */
package app.coupons2

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import com.selnofen.tpscustomer.api.bookingresponses.BookingPriceCalculatorResponseModel
import java.text.NumberFormat
import java.util.Locale

/**
 * A presentation model for a Car Care service,
 * with a primary and an optional secondary item.
 */
data class CarCareModel(
    val name: String,
    val description: String?,
    val textAboveTitle: String?,
    val sortOrder: Int,
    val primaryItem: CarCareItem,
    val secondaryItem: CarCareItem?
) {
    /**
     * Represents a single Car Care service item with formatted text and loyalty logic applied.
     */
    data class CarCareItem(
        val id: Int,
        val name: String,
        val vehicleTypeName: String,
        val vehicleTypeText: String,
        val grossPrice: Double,
        val price: Double,
        val membershipLevelName: String?,
        val usePointsAllowed: Boolean,
        val pointsRequired: Int,
        val carInfoRequired: Boolean,
        val discountTypeDisplayLabel: String?,
        val showStrikeThroughPrice: Boolean,
        val hasRequiredPoints: Boolean,
        val morePointsText: String?
    ) {
        companion object ItemFactory {
            fun create(
                info: ParkingService,
                pricing: BookingPriceCalculatorResponseModel
            ): CarCareItem {
                // Points count as required only when redemption is allowed and the cost is
                // positive, so a zero-point award never asks for points.
                val requiresPoints = info.pointsAllowed && info.pointsRequired > 0

                val customerHasEnoughPoints =
                    pricing.pointsBalance >= info.pointsRequired

                // For example, 500 points required against a balance of 320 gives "180 more
                // redeemable points required to redeem this award"; the text is null when points
                // are not required or the balance suffices.
                val morePointsText = if (requiresPoints && !customerHasEnoughPoints) {
                    val pointsMissing = info.pointsRequired - pricing.pointsBalance
                    "$pointsMissing more redeemable points required to redeem this award"
                } else null

                // Missing gross price or subtotal falls back to 0.0, and hasRequiredPoints is
                // false whenever points are not required, even with a large balance.
                return CarCareItem(
                    id = info.id,
                    name = info.name,
                    vehicleTypeName = info.vehicleTypeName,
                    vehicleTypeText = info.vehicleTypeText,
                    grossPrice = info.grossPrice ?: 0.0,
                    price = info.subtotal ?: 0.0,
                    membershipLevelName = pricing.membershipLevelName,
                    usePointsAllowed = info.pointsAllowed,
                    pointsRequired = info.pointsRequired.toInt(),
                    carInfoRequired = info.carInfoRequired,

                    discountTypeDisplayLabel = info.discountDescription,

                    showStrikeThroughPrice = info.grossPrice != info.subtotal,

                    hasRequiredPoints = requiresPoints && customerHasEnoughPoints,

                    morePointsText = morePointsText
                )
            }
        }

        private fun formatPrice(value: Double): CharSequence {
            return NumberFormat.getCurrencyInstance(Locale.US).format(value)
        }

        /**
         * With a price of 15.0 this returns "$15.00".
         */
        fun getPriceText() = formatPrice(this.price)

        fun buildStrikethroughPrice(): CharSequence? {
            // Both checks are needed because showStrikeThroughPrice compares the raw values, while
            // price and grossPrice may both have fallen back to 0.0 and be equal.
            return if (this.showStrikeThroughPrice && this.price != this.grossPrice) {
                SpannableStringBuilder().apply {
                    val strike = StrikethroughSpan()
                    // The start offset is taken before appending, so the strike covers only the
                    // formatted gross price, for example "$20.00" when the subtotal is 15.0.
                    val start = length
                    append(formatPrice(grossPrice))
                    setSpan(strike, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else {
                null
            }
        }

        /**
         * With pointsRequired of 500 this yields "or 500 Points", with "or " in italics and "500
         * Points" in bold.
         */
        fun buildPointsText(): CharSequence {
            return SpannableStringBuilder().apply {
                val italic = StyleSpan(Typeface.ITALIC)
                val start1 = length
                append("or ")
                setSpan(italic, start1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                val bold = StyleSpan(Typeface.BOLD)
                val start2 = length
                append("$pointsRequired Points")
                setSpan(bold, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
