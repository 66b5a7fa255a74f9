/*
 * Passes a generic SDK module to a CDP ready listener by casting it to CdpModuleInterface; a
 * module of any other type throws ClassCastException.
 */
package app.cdp

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleReadyListener

object CdpModuleReadyDispatcher {
  fun dispatchReady(
    listener: CdpModuleReadyListener,
    module: ModuleInterface,
  ) {
    listener.ready(module as CdpModuleInterface)
  }
}
