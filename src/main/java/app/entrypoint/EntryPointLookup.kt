package app.entrypoint

import android.content.Context
import app.application.ComponentProvider
import app.component.EntryPointFinder

/**
 * Looks up an entry point from the application's component.
 */
object EntryPointLookup {

    /**
     * JvmStatic lets Java callers invoke this without INSTANCE.
     */
    @JvmStatic
    fun <T : Any> getEntryPoint(context: Context, entryPoint: Class<T>): T {
        // Resolving through the application context lets any Context, even a short-lived one,
        // reach the single app-wide component.
        val applicationContext = context.applicationContext
        val appComponent = ComponentProvider.getApplicationComponent(applicationContext)
        return EntryPointFinder.getEntryPoint(appComponent, entryPoint)
    }
}
