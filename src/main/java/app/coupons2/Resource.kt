/*
 * Wraps a value with an error, loading or success status and an optional message, and the
 * companion factories pick the status code for callers.
 */
package app.coupons2

data class Resource<out T>(
    val status: Int,
    val data: T?,
    val message: String?,
) {
    /**
     * These flags are stored once at construction, so any other status value leaves all three
     * false.
     */
    val isSuccess: Boolean = status == SUCCESS
    val isLoading: Boolean = status == LOADING
    val isError: Boolean = status == ERROR
    val isSuccessEmpty: Boolean 
        get() = isSuccess && data == null
    val isErrorEmpty: Boolean
        get() = isError && data == null
    val isActive: Boolean
        get() = isSuccess || isLoading
    val hasData: Boolean
        get() = data != null

    companion object {
        const val ERROR = 0
        const val LOADING = 1
        const val SUCCESS = 2

        /**
         * The message defaults to an empty string here, while error and loading default it to
         * null.
         */
        fun <T> success(data: T? = null, message: String? = "") =
            Resource(SUCCESS, data, message)

        fun <T> error(data: T? = null, message: String? = null) =
            Resource(ERROR, data, message)

        fun <T> loading(data: T? = null) =
            Resource(LOADING, data, null)

        /** Loading again while the value held so far stays visible. */
        fun <T> refreshing(data: T?) = loading(data)

        fun <T> fetching(data: T?) = loading(data)
    }
}
