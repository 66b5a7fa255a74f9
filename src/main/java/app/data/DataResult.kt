/*
 * Success may hold null data when T is nullable, so check the subtype, not data.
 */
package app.data

/** The outcome of a load: its data, the exception it failed with, or still loading. */
sealed class DataResult<out T> {
    /** The data of a success, else null. */
    open val data: T? get() = null

    data class Success<out T>(override val data: T) : DataResult<T>()
    data class Error(val exception: Exception) : DataResult<Nothing>()
    object Loading : DataResult<Nothing>()
}
