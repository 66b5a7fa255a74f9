/*
 * Hilt's generated base makes this class the root of the application component, and onCreate
 * stores a static reference so that appContext can reach it.
 */
package com.selnofen.tpscustomer

import android.app.Application
import android.content.Context
import dagger.hilt.android.HiltAndroidApp

/**
 * The application: the root of the Hilt object graph, and the context that repositories reach
 * through [appContext] when they start an activity outside any screen.
 */
@HiltAndroidApp(Application::class)
class TPSCustomerApplication : Hilt_TPSCustomerApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set after super.onCreate, by which point Hilt has injected the application.
        instance = this
    }

    companion object {
        private lateinit var instance: TPSCustomerApplication

        /**
         * Called before onCreate has set instance, this throws
         * UninitializedPropertyAccessException.
         */
        fun appContext(): Context = instance.applicationContext
    }
}
