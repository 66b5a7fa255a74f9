/*
 * Defines the kinds of rows the coupon list can hold: a title, loading and empty markers, a
 * message, an icon, a single coupon and a tier-status card. Each case that holds data overrides
 * equals and hashCode over its fields, so two rows built from equal data compare equal. The
 * fragment submits lists of these values to the adapter. Loading and Empty are singletons, so they
 * compare by identity.
 */
package app.coupon.ui

import androidx.annotation.DrawableRes
import app.coupons2.CustomerCard
import app.coupons2.TierStatusDetails

/**
 * Because the class is sealed, a when over it can cover every case without an else branch.
 */
sealed class CouponsUiState {
    /**
     * Two titles are equal when their texts match, and hashCode uses the same text, so equal
     * titles always hash alike.
     */
    class Title(val text: String) : CouponsUiState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Title) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "Title(text=$text)"
        }


    }

    /**
     * Each object has exactly one instance, so the default identity equality is enough.
     */
    object Loading : CouponsUiState()
    object Empty : CouponsUiState()

    class Message(val text: String) : CouponsUiState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Message) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "Message(text=$text)"
        }
    }

    class Icon(
            @DrawableRes val icon: Int
    ) : CouponsUiState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Icon) return false

            // Compares the drawable resource id, and hashCode returns that id directly; for
            // example, two Icons built with the same resource give the same hashCode.
            return icon == other.icon
        }

        override fun hashCode(): Int {
            return icon
        }

        override fun toString(): String {
            return "Aaa(icon=$icon)"
        }
    }

    /**
     * Equality delegates to app.coupons2.Coupon's own equals, so it is value-based only if that
     * class defines it.
     */
    class Coupon(val coupon: app.coupons2.Coupon) : CouponsUiState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Coupon) return false

            if (coupon != other.coupon) return false

            return true
        }

        override fun hashCode(): Int {
            return coupon.hashCode()
        }

        override fun toString(): String {
            return "Coupon(coupon=$coupon)"
        }
    }

    /**
     * customerCard may be null, and a null card counts as 0 in hashCode.
     */
    class SpotClub(
            val tierStatus: TierStatusDetails,
            val customerCard: CustomerCard?,
            val addCorporateAccountVisible: Boolean
    ) : CouponsUiState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SpotClub) return false

            if (tierStatus != other.tierStatus) return false
            if (customerCard != other.customerCard) return false
            if (addCorporateAccountVisible != other.addCorporateAccountVisible) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tierStatus.hashCode()
            // The fields are combined with the multiplier 31. For a null card and a true flag, the
            // result is 31*(31*h + 0) + 1, where h is tierStatus.hashCode().
            result = 31 * result + (customerCard?.hashCode() ?: 0)
            result = 31 * result + if (addCorporateAccountVisible) 1 else 0
            return result
        }

        override fun toString(): String {
            return "SpotClub(tierStatus=$tierStatus, customerCard=$customerCard, addCorporateAccountVisible=$addCorporateAccountVisible)"
        }
    }
}
