/*
 * Defines the closed set of rows an airport list can show: an airport with a drawable background,
 * a disabled airport, or a title, each with its own toString label.
 */
package app.airport2

import androidx.annotation.DrawableRes
import app.coupons2.Airport

sealed class AirportListRow {

    data class AirportRow(val airport: Airport, @DrawableRes val background: Int): AirportListRow() {
        override fun toString(): String {
            return "AirportHolder(airport=$airport, background=$background)"
        }
    }

    data class DisabledAirportRow(val airport: Airport): AirportListRow() {
        override fun toString(): String {
            return "Disabled(airport=$airport)"
        }
    }

    data class TitleRow(val title: String): AirportListRow() {
        override fun toString(): String {
            return "Title(title=$title)"
        }
    }

}
