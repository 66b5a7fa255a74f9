/*
 * Two kinds of side label, told apart with a when.
 */
package app.di

import androidx.annotation.ColorRes

/** The labels down the side of the facility points table: the member's points, then each facility. */
sealed class ItemCatalog {
    data class MemberHeader(val memberPoints: Int) : ItemCatalog()

    /**
     * colorResId must be a colour resource id, as the annotation checks.
     */
    data class AirportPointsColumnItem(
        val id: Int,
        val airportCode: String,
        val name: String,
        @ColorRes val colorResId: Int
    ) : ItemCatalog()
}
