/*
 * Pairs a marker's options with an optional pin URL, with value equality over both.
 */
package airport.markers

import com.google.android.gms.maps.model.MarkerOptions

class MarkerOptionsWithPinUrl(
    val markerOptions: MarkerOptions,
    val pinUrl: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkerOptionsWithPinUrl) {
            return false
        }
        // This comparison relies on the markerOptions' own equals.
        if (this.markerOptions != other.markerOptions) {
            return false
        }
        if (this.pinUrl != other.pinUrl) {
            return false
        }
        return true
    }

    /**
     * A null pinUrl contributes 0, so two instances with equal markerOptions and no URL hash
     * alike.
     */
    override fun hashCode(): Int = (this.markerOptions.hashCode() * 31 +
            (this.pinUrl?.hashCode() ?: 0))

    override fun toString(): String = "MarkerOptionsWithPinUrl(markerOptions=${this.markerOptions}, pinUrl=${this.pinUrl})"
}
