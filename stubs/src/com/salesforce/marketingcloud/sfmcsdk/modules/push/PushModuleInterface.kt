// Stand-in for com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface (Salesforce
// Marketing Cloud SDK, not on Maven Central): the push module.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface

interface PushModuleInterface : ModuleInterface
