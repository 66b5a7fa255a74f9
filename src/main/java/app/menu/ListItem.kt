/*
 * Models menu list rows as a closed set of data classes. Each passes a fixed ItemType to the
 * superclass so a row's kind can be read without type checks, and click behaviour travels inside
 * the items as lambdas.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.coupons2.Member

sealed class ListItem(val type: ItemType) {

    data class SectionHeaderItem(
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int
    ) : ListItem(ItemType.SectionHeader)

    data class NavigationItem(
        @StringRes val titleRes: Int,
        val onClick: () -> Unit
    ) : ListItem(ItemType.NavigationItem)

    /**
     * The Boolean says which control fired: true from the action button, false from the underlined
     * label.
     */
    data class CreateAccountItem(
        val onClick: (Boolean) -> Unit
    ) : ListItem(ItemType.CreateButton)

    data class VerticalSpacerItem(
        val heightInDp: Int
    ) : ListItem(ItemType.VerticalSpacer)

    data class MemberDetailsItem(
        val member: Member
    ) : ListItem(ItemType.MemberDetails)

    enum class ItemType {
        CreateButton,
        SectionHeader,
        NavigationItem,
        VerticalSpacer,
        MemberDetails
    }
}
