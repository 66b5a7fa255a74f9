// Stand-in for com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleReadyListener (Salesforce
// customer-data-platform SDK, not on Maven Central): told when the CDP module is ready.
package com.salesforce.marketingcloud.sfmcsdk.modules.cdp

fun interface CdpModuleReadyListener {
    fun ready(module: CdpModuleInterface)
}
