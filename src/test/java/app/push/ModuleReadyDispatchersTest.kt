/*
 * Checks that PushModuleReadyDispatcher and CdpModuleReadyDispatcher each pass a ready module to
 * the listener only when the module has their own interface. Empty anonymous implementations of
 * each interface serve as the modules.
 */
package app.push

import app.cdp.CdpModuleReadyDispatcher
import com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

/** Push and the customer-data platform: a ready module reaches the listener of its own kind only. */
class ModuleReadyDispatchersTest {
    private val push = object : PushModuleInterface {}
    private val cdp = object : CdpModuleInterface {}

    @Test
    fun eachDispatcherHandsItsOwnModuleOnAndRefusesTheOther() {
        val ready = mutableListOf<Any>()
        PushModuleReadyDispatcher.dispatchReady({ ready += it }, push)
        CdpModuleReadyDispatcher.dispatchReady({ ready += it }, cdp)
        assertSame(push, ready[0])
        assertSame(cdp, ready[1])

        // A module of the other kind throws ClassCastException before the listener runs, which the
        // unchanged list size of two confirms.
        assertThrows(ClassCastException::class.java) { PushModuleReadyDispatcher.dispatchReady({ ready += it }, cdp) }
        assertThrows(ClassCastException::class.java) { CdpModuleReadyDispatcher.dispatchReady({ ready += it }, push) }
        assertEquals(2, ready.size)
    }
}
