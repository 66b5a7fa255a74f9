/*
 * Runs the app as a whole under Robolectric. launch prepares the process (server, key store
 * provider, WorkManager) and creates the launcher activity. next polls the launcher's queue of
 * started intents and hands the next one to open, which builds that activity. waitFor is the
 * shared polling loop: it idles the main looper while the server answers on other threads. views,
 * texts and layOut let tests find views by their text and force lists to bind their rows.
 */
package com.selnofen.tpscustomer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import standin.AndroidKeyStore
import stubs.server.TpsServer
import java.security.Security

/**
 * Starts the app as its user does: a fresh stubs/ server, then the manifest's launcher activity
 * through the real application and its object graph. [start] follows the screen the launcher opens
 * and returns it; [next] does the same for any later screen.
 */
object AppRunner {
    /** Starts the server and the launcher; returns the activity the start leads to. */
    fun start(): Activity = next(launch())

    /**
     * Creates the launcher activity, without waiting for where it leads; first starts a fresh
     * server unless [newServer] is false (the test started one already, e.g. to sign in).
     */
    fun launch(newServer: Boolean = true): Activity {
        // The server is started before any activity is built, so requests made while the launcher
        // is created find it answering.
        if (newServer) TpsServer.startForApp()
        // The device's key store, which the host lacks (the remembered password's key lives there).
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStore())
        // Set up before the launcher is created, so anything the app enqueues while starting
        // reaches this test's WorkManager.
        startWorkManager()
        val app = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity; the !! fails
        // the test at once if there is none.
        return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /**
     * Starts WorkManager for this test's application, as the manifest's androidx.startup provider
     * does on a device (the host starts no provider); a fresh one each test, as each has its own app.
     */
    fun startWorkManager() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager runs work only in the app's main process, which it tells by the process name.
        ShadowApplication.setProcessName(app.packageName)
        // The same package name is given as the default process, so WorkManager sees the process
        // named at 88 as the main one and runs work in it.
        val configuration = Configuration.Builder().setDefaultProcessName(app.packageName).build()
        // setDelegate replaces the process-wide WorkManager instance, so calls that look it up get
        // this one, bound to the current application.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    /** Waits until [from] opens another activity, creates that one and returns it. */
    fun next(from: Activity): Activity {
        // peek leaves the intent queued. The nextStartedActivity call below then removes it, so a
        // second next on the same activity waits for a new start.
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return open(shadowOf(from).nextStartedActivity)
    }

    /**
     * Builds the activity named by the intent's explicit component and passes the intent, so its
     * extras and data reach onCreate. An intent without a component fails on the !!.
     */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** [view] and every view below it, in layout order. */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The texts of every TextView (buttons and fields too) at or below [view]. */
    fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** Measures and lays out [view] 1080 px wide and tall enough for every row of a long list. */
    fun layOut(view: View) {
        // Both specs are EXACTLY, so the root is 1080 × 8000 whatever its layout params ask; the
        // height lets RecyclerViews bind rows far below a phone's screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 8000)
    }

    /** Runs the main looper until [done], while the server answers on its own threads. */
    fun waitFor(done: () -> Boolean) {
        // Thirty seconds of wall-clock time, not of looper time, because the server replies on
        // real threads.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs the posted main-thread work, such as LiveData deliveries and UI updates, and
            // then sleeps briefly so the server threads can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // done() is checked once more after the loop, so a condition met right at the deadline
        // still passes, and one never met fails with "timed out".
        assertTrue("timed out", done())
    }
}
