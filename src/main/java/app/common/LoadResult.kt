/*
 * Covariant, so a Success of a subtype passes as a LoadResult of its supertype.
 */
package app.common

/** The outcome of building a screen's content: [Success] holds it. */
sealed class LoadResult<out T> {
    data class Success<out T>(val value: T) : LoadResult<T>()
}
