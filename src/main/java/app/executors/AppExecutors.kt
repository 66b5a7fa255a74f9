package app.executors

import java.util.concurrent.Executor

/**
 * Global executor pools for the whole application.
 */
interface AppExecutors {

    /**
     * Callers must use only the Executor contract and assume nothing about which thread runs the
     * task.
     */
    fun diskIO(): Executor

    fun networkIO(): Executor

    fun mainThread(): Executor

    fun postToMainThread(delay: Long, update: () -> Unit)

}
