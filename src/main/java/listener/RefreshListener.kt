/*
 * A one-method callback that a screen implements to reload its data on request.
 */
package listener

/** Asks a screen's data to load again. */
interface RefreshListener {
    fun onRefresh()
}
