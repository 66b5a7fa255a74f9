/*
 * Three outcomes: Loading is a singleton, and Error carries the exception.
 */
package app.event

/** The outcome of work run off the main thread: still running, its value, or its failure. */
sealed class Result<out R> {
    object Loading : Result<Nothing>()

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: Exception) : Result<Nothing>()
}
