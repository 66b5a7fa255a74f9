package app.coupons2

/**
 * Model for a simple list item. i.e. a line of text with an optional icon.
 */
data class SimpleListItem(
    val facilityId: Int,
    val title: CharSequence,
    val icon: String?,
    var hasBottomDivider: Boolean = true,
)
