/*
 * onQueryChanged is a default alias, so only onSearchQueryChanged needs implementing.
 */
package app.airport.ui

/** Receives the text typed into a search field (app.binding's setOnDelayedTextReceiver). */
interface SearchQueryListener {
    fun onSearchQueryChanged(s: String)

    fun onQueryChanged(query: String) = onSearchQueryChanged(query)
}
