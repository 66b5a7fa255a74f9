/*
 * Routes requests through a trigger LiveData whose switchMap result follows the latest request's
 * load. It also offers one-shot access through a suspend call and a Flow, which skip the trigger.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.util.awaitValue
import androidx.lifecycle.switchMap
import app.util.updateValue
import app.util.LiveDataFactory
import kotlinx.coroutines.flow.Flow

abstract class LiveDataFetcher<P, R> {
    private val trigger = MutableLiveData<P?>()

    /**
     * switchMap drops the previous request's source when a new one arrives, so getResult only
     * reflects the latest dispatch.
     */
    private val result = trigger.switchMap { request ->
        // A null request maps to an empty source instead of loading
        if (request == null) {
            LiveDataFactory.create<R>()
        } else {
            load(request)
        }
    }

    suspend fun awaitValue(request: P): R {
        return load(request).awaitValue()
    }

    suspend operator fun invoke(request: P): R = awaitValue(request)

    fun dispatch(request: P?, now: Boolean = false) {
        if (now) {
            // setValue here needs the main thread.
            trigger.value = request
        } else {
            trigger.updateValue(request)
        }
    }

    open fun getResult(): LiveData<R> {
        return result
    }

    protected abstract fun load(request: P): LiveData<R>

    fun asFlow(request: P): Flow<R> {
        return load(request).asFlow()
    }
}
