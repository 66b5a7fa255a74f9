package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.executors.AppExecutors

/**
 * Updates value every [intervalMillis] millis while active
 * Also it observes a source livedata
 */
open class IntervalLiveData(
    source: LiveData<Any?>,
    private val intervalMillis: Long,
    private val appExecutors: AppExecutors,
    private val map: (Any?) -> Any?
) : MediatorLiveData<Any?>() {

    interface Factory {
        fun create(
            source: LiveData<Any?>,
            intervalMillis: Long,
            appExecutors: AppExecutors,
            map: (Any?) -> Any?
        ): IntervalLiveData
    }

    object ProxyFactory : Factory {
        /**
         * Always delegates to DefaultFactory here; the indirection lets the factory be swapped in
         * one place.
         */
        private var defaultFactory: Factory = DefaultFactory

        override fun create(
            source: LiveData<Any?>,
            intervalMillis: Long,
            appExecutors: AppExecutors,
            map: (Any?) -> Any?
        ) = defaultFactory.create(source, intervalMillis, appExecutors, map)
    }

    object DefaultFactory : Factory {
        override fun create(
            source: LiveData<Any?>,
            intervalMillis: Long,
            appExecutors: AppExecutors,
            map: (Any?) -> Any?
        ) = IntervalLiveData(source, intervalMillis, appExecutors, map)
    }

    /**
     * Latest source value, kept so each tick re-maps it even when the source has not changed.
     */
    private var value: Any? = null
    private var isActive = false

    init {
        addSource(source) { newValue ->
            value = newValue
            // Posted to the main thread so the value is set there.
            appExecutors.mainThread().execute {
                publish()
            }
        }
    }

    override fun k() {
        super.k()
        isActive = true
        // Each activation schedules a new chain; a quick deactivate and reactivate can leave two
        // chains running, ticking twice as often.
        appExecutors.schedule(intervalMillis, ::onInterval)
    }

    override fun l() {
        super.l()
        isActive = false
    }

    /**
     * The chain stops itself once inactive: no publish and no reschedule. A tick already queued
     * before deactivation is simply dropped.
     */
    private fun onInterval() {
        if (isActive) {
            appExecutors.mainThread().execute {
                publish()
            }
            appExecutors.schedule(intervalMillis, ::onInterval)
        }
    }

    fun publish() {
        m(map(value))
    }
}
