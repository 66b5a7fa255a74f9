/*
 * Spinner entries are either a placeholder or a wrapped facility; the spinner shows their toString
 * text, and facility entries compare equal when their wrapped facilities do.
 */
package app.register

sealed class FacilityItem {
	object Placeholder : FacilityItem() {
		override fun toString(): String = "Select Preferred Facility"
	}

	class Facility(val facility: app.coupons2.Facility) : FacilityItem() {
		override fun toString() = facility.commonName
		override fun equals(other: Any?) = when {
			this === other -> true
			other !is Facility -> false
			facility != other.facility -> false
			else -> true
		}

		override fun hashCode() = facility.hashCode()
	}
}
