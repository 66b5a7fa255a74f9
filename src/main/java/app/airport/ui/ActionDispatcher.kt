/*
 * A no-op default, so implementers override onRetry only when needed.
 */
package app.airport.ui

/**
 * Handles the retry action of a screen's loading status: the button shown when a load failed. A
 * screen that loads nothing to retry ignores it.
 */
interface ActionDispatcher {
    fun onRetry() {}
}
