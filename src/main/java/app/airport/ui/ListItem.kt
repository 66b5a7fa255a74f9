/*
 * Three row kinds in a sealed class, so the when in layoutRes must cover each and stops compiling
 * when a kind is added without a layout. isSameContent is plain data-class equality: two rows
 * match when all their fields do.
 */
package app.airport.ui

/**
 * A plain row of a detail list: a section heading, an icon with a title, or an icon with a title
 * and a description. [layoutRes] is the layout each kind is shown with.
 */
sealed class ListItem {
    data class TextItem(val text: String) : ListItem()
    data class IconItem(val title: String) : ListItem()
    data class DescriptionItem(override val title: String, override val description: String?) : ListItem(), DescriptionModel

    interface DescriptionModel {
        val title: String
        val description: String?
    }

    fun isSameContent(other: ListItem): Boolean = this == other

    companion object {
        fun layoutRes(item: ListItem): Int = when (item) {
            is TextItem -> R.layout.text
            is IconItem -> 2131558603
            is DescriptionItem -> 2131558604
        }
    }
}
