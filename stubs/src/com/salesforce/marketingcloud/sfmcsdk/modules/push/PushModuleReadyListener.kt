// Stand-in for com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
// (Salesforce Marketing Cloud SDK, not on Maven Central): told when the push module is ready.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

fun interface PushModuleReadyListener {
    fun ready(module: PushModuleInterface)
}
