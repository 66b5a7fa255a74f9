/*
 * Prints what a user would see on each screen the app reaches. It launches through AppRunner and
 * prints the launcher, then prints the screen the launcher opens. When a route is given, it
 * resolves that route to one of the app's activities, opens it and prints it. show idles the
 * looper for a fixed time before walking the window's views and any dialogs still showing.
 */
package com.selnofen.tpscustomer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README; left out of `mvn test`): starts the app from its launcher against the
 * stubs/ server, as its user does, and prints the visible texts and buttons of each screen it
 * reaches. `-Droute=` goes on to a screen by one of the app's own links (e.g.
 * `https://selnofen.com/account`) or by an activity's class name.
 */
@RunWith(RobolectricTestRunner::class)
class StartRunner {
    @Test
    fun run() {
        val launcher = AppRunner.launch()
        show(launcher)
        var screen = AppRunner.next(launcher)
        show(screen)
        // With no route property the value is empty, and the run ends after the second screen.
        val route = System.getProperty("route").orEmpty()
        if (route.isNotEmpty()) {
            // Anything with a scheme is treated as a link, viewed within the app's package;
            // anything else is taken as a class name.
            val intent = if (route.contains("://")) {
                Intent(Intent.ACTION_VIEW, Uri.parse(route)).setPackage(screen.packageName)
            } else {
                Intent().setClassName(screen, route)
            }
            // resolveActivity picks the manifest activity that handles the intent. Its name is
            // then set as the explicit component, because AppRunner.open reads intent.component.
            val target = screen.packageManager.resolveActivity(intent, 0)!!.activityInfo
            screen = AppRunner.open(intent.setClassName(target.packageName, target.name))
            show(screen)
        }
    }

    private fun show(activity: Activity) {
        // Idles for a fixed two seconds, polling every 50 ms, so server replies arriving on other
        // threads are on screen before printing; no single condition is awaited.
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println("== ${activity.javaClass.name}")
        print(activity.window.decorView)
        // and the dialogs shown over it, such as the rate sheet
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { print(it.window!!.decorView) }
    }

    private fun print(view: View) {
        // A view that is not VISIBLE is skipped together with everything below it.
        if (view.visibility != View.VISIBLE) return
        when {
            // Button is tested before TextView because a Button is a TextView. Buttons print in
            // brackets even when blank; other texts print only when not blank.
            view is Button -> println("[${view.text}]")
            view is TextView && view.text.isNotBlank() -> println(view.text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
