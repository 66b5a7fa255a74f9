/*
 * Carries a one-off operation's progress: value is null except in Success, and isFinished is true
 * for Success and Error alike.
 */
package events

/** The state of a one-off operation: still running, done with a value, or failed. */
sealed class LEvent<out T> {
    open val value: T? get() = null
    val isFinished: Boolean get() = this !is Loading

    object Loading : LEvent<Nothing>()

    data class Success<out T>(override val value: T) : LEvent<T>()

    data class Error<out T>(val throwable: Throwable) : LEvent<T>()
}
