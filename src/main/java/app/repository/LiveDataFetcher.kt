package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.util.awaitValue
import androidx.lifecycle.switchMap
import app.util.updateValue
import app.util.LiveDataFactory
import kotlinx.coroutines.flow.Flow

/**
 * Each dispatched request swaps the observed source, so only the latest request's load drives
 * getResult.
 */
internal abstract class LiveDataFetcher {
    private val trigger = MutableLiveData<Any?>()

    private val result = trigger.switchMap { request ->
        // A null request maps to an empty source instead of loading
        if (request == null) {
            LiveDataFactory.create()
        } else {
            load(request)
        }
    }

    /**
     * Loads outside the trigger, so awaitValue and asFlow neither change nor read getResult, and a
     * null request is passed straight to load.
     */
    suspend fun awaitValue(request: Any?): Any? {
        return load(request).awaitValue()
    }

    fun dispatch(request: Any?, now: Boolean = false) {
        if (now) {
            trigger.value = request
        } else {
            // Without now, the change goes through updateValue instead of assigning trigger.value
            // on the caller's thread.
            trigger.updateValue(request)
        }
    }

    open fun getResult(): LiveData<Any?> {
        return result
    }

    protected abstract fun load(request: Any?): LiveData<Any?>

    fun asFlow(request: Any?): Flow<Any?> {
        return load(request).asFlow()
    }
}
