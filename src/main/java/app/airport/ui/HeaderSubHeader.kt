/*
 * Pairs a required title string with an optional subtitle that defaults to null.
 */
package app.airport.ui

data class HeaderSubHeader(
    val title: String,
    val subtitle: String? = null
)
