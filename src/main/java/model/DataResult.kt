/*
 * Wraps a load's status code with its data and message; the factory methods set the code, so
 * callers don't pass raw numbers.
 */
package model

/**
 * A load's state as ProceduresViewModel reads it: [status] 0 while loading, 1 on success, 2 on
 * error; [data] what has arrived, [error] the failure's message.
 */
data class DataResult<out T>(val status: Int, val data: T?, val error: String?) {

    /** The load has ended, with data or with an error. */
    val isComplete: Boolean get() = status != LOADING

    companion object {
        const val LOADING = 0
        const val SUCCESS = 1
        const val ERROR = 2

        fun <T> loading(data: T? = null) = DataResult(LOADING, data, null)

        fun <T> success(data: T?) = DataResult(SUCCESS, data, null)

        /**
         * Keeps any data passed in, so a failed refresh can still show what was loaded before.
         */
        fun <T> error(data: T? = null, error: String?) = DataResult(ERROR, data, error)
    }
}
