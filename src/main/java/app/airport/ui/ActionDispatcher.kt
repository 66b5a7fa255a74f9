package app.airport.ui

/**
 * Handles the retry action of a screen's loading status: the button shown when a load failed.
 */
interface ActionDispatcher {
    fun onRetry()
}
