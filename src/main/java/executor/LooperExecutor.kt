/*
 * Adapts a Looper to Executor: each task is posted to a Handler bound to that looper's thread.
 */
package executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs each task on [looper]'s thread. */
class LooperExecutor(looper: Looper) : Executor {
    private val handler = Handler(looper)

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
