/*
 * Sealed row kinds the benefit list renders: a heading, a benefit card, or a next-status line.
 */
package app.benefits

sealed class ListItem {
    data class Header(val title: String) : ListItem()
    data class Benefit(val title: String, val imageUrl: String, val description: String, val rightIcon: Int?, val background: Int) : ListItem()
    data class NextStatus(val status: String) : ListItem()
}
