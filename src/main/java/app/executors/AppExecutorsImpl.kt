/*
 * Supplies the app's executors. Disk work runs on one thread, so tasks run one at a time in
 * submission order. Network work runs on a cached pool, and main-thread work is posted to a
 * Handler on the main looper.
 */
package app.executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutorsImpl : AppExecutors {

    private val diskIO: Executor = Executors.newSingleThreadExecutor()
    private val networkIO: Executor = Executors.newCachedThreadPool()
    private val mainThread = MainThreadExecutor()


    override fun diskIO(): Executor = diskIO

    override fun mainThread(): Executor = mainThread

    override fun networkIO(): Executor = networkIO

    /**
     * A new Handler is created on each call, and delay is in milliseconds, the unit postDelayed
     * takes.
     */
    override fun postToMainThread(delay: Long, update: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            update()
        }, delay)
    }

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
