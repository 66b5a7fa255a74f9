/*
 * Loads like LiveDataFetcher but without the suspend and Flow shortcuts: dispatch feeds the
 * trigger, and getResult follows load for the latest non-null request.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.util.updateValue
import app.util.LiveDataFactory

abstract class LiveDataLoader<P, R> {
    private val trigger = MutableLiveData<P?>()

    private val result = trigger.switchMap { request ->
        // A null request maps to an empty source instead of loading
        if (request == null) {
            LiveDataFactory.create<R>()
        } else {
            load(request)
        }
    }

    fun dispatch(request: P?, now: Boolean = false) {
        if (now) {
            // Direct setValue requires the main thread; the other branch goes through updateValue.
            trigger.value = request
        } else {
            trigger.updateValue(request)
        }
    }

    open fun getResult(): LiveData<R> {
        return result
    }

    protected abstract fun load(request: P): LiveData<R>
}
