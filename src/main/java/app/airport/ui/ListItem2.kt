/*
 * Facility list items: a title whose color resources default to primary and white, or a wrapped
 * facility.
 */
package app.airport.ui

sealed class ListItem2 {

        data class Title(
                val text: String,
                val backgroundColor: Int = R.color.colorPrimary,
                val textColor: Int = R.color.white
        ) : ListItem2()


        data class Facility(
                val facility: app.coupons2.Facility
        ) : ListItem2()
}
