/*
 * A three-state carrier that callers can read without checking its subclass, because the base
 * getters return null by default.
 */
package com.selnofen.tpscustomer.result

/**
 * The outcome of a load or a request: still loading (with the value held so far), a success with
 * its value, or an error with its cause (and the value held so far).
 */
sealed class AddVehicleResult {
    /**
     * Only Loading and Success override data, and only ErrorResult overrides error.
     */
    open val data: Any? get() = null
    open val error: Throwable? get() = null

    data class Loading(override val data: Any? = null) : AddVehicleResult()

    data class Success(override val data: Any?) : AddVehicleResult() {
        /**
         * Same object as data; value is just an alias.
         */
        val value: Any? get() = data
    }

    data class ErrorResult(override val error: Throwable, override val data: Any? = null) : AddVehicleResult() {
        /**
         * Alias of error, which is never null in this state.
         */
        val exception: Throwable get() = error
    }
}
