/*
 * A MediatorLiveData that keeps the latest source value and republishes map(value) whenever the
 * source emits and, while it has active observers, on a repeating timer. onActive starts a chain
 * of onInterval posts that each schedule the next one. onInactive clears isActive, so the next
 * tick ends the chain. ProxyFactory delegates to DefaultFactory, which just calls the constructor.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.executors.AppExecutors

/**
 * Updates value every [intervalMillis] millis while active
 * Also it observes a source livedata
 */
open class IntervalLiveData<S, T>(
    source: LiveData<S>,
    private val intervalMillis: Long,
    private val appExecutors: AppExecutors,
    private val map: (S?) -> T
) : MediatorLiveData<T>() {

    interface Factory {
        fun <S, T> create(
            source: LiveData<S>,
            intervalMillis: Long,
            appExecutors: AppExecutors,
            map: (S?) -> T
        ): IntervalLiveData<S, T>
    }

    object ProxyFactory : Factory {
        private var defaultFactory: Factory = DefaultFactory

        override fun <S, T> create(
            source: LiveData<S>,
            intervalMillis: Long,
            appExecutors: AppExecutors,
            map: (S?) -> T
        ) = defaultFactory.create(source, intervalMillis, appExecutors, map)
    }

    object DefaultFactory : Factory {
        override fun <S, T> create(
            source: LiveData<S>,
            intervalMillis: Long,
            appExecutors: AppExecutors,
            map: (S?) -> T
        ) = IntervalLiveData(source, intervalMillis, appExecutors, map)
    }

    /**
     * Holds the last raw source value, not the published T. It is null until the source first
     * emits, so map must handle null.
     */
    private var value: S? = null
    private var isActive = false

    init {
        addSource(source) { newValue ->
            value = newValue
            appExecutors.mainThread().execute {
                publish()
            }
        }
    }

    override fun onActive() {
        super.onActive()
        isActive = true
        // The first timed publish comes one interval after activation, not immediately.
        appExecutors.postToMainThread(intervalMillis, ::onInterval)
    }

    override fun onInactive() {
        super.onInactive()
        isActive = false
    }

    private fun onInterval() {
        // This check is what stops the timer: once inactive, the tick neither publishes nor
        // schedules another post.
        if (isActive) {
            appExecutors.mainThread().execute {
                publish()
            }
            appExecutors.postToMainThread(intervalMillis, ::onInterval)
        }
    }

    fun publish() {
        setValue(map(value))
    }
}
