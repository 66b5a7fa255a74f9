/*
 * Checks that the Robolectric application is a TPSCustomerApplication and that appContext()
 * returns that same instance.
 */
package com.selnofen.tpscustomer

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationStartsAndHandsOutItsContext() {
        val app = RuntimeEnvironment.getApplication() as TPSCustomerApplication
        assertEquals(app, TPSCustomerApplication.appContext())
    }
}
