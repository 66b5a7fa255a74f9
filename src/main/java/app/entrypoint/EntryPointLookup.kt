/*
 * Resolves a Hilt entry point by turning any context into its application and asking that
 * application's component for the interface.
 */
package app.entrypoint

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

/**
 * Looks up an entry point from the application's component.
 */
object EntryPointLookup {

    @JvmStatic
    fun <T : Any> getEntryPoint(context: Context, entryPoint: Class<T>): T {
        // Going through the application context lets activity or service contexts reach the
        // application-level component.
        val applicationContext = context.applicationContext
        val appComponent = Contexts.getApplication(applicationContext)
        return EntryPoints.get(appComponent, entryPoint)
    }
}
